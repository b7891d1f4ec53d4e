package com.valmeza.imike.model;

/**
 * A place inside a search area (subway station, business district...).
 */
public class SubwayStation extends ResultBean {

    private static final long serialVersionUID = -6208911416519924830L;

    private int id;
    private int pid; // 所属区域id
    private String cName;
    private String cCoordinates; // 经纬度

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcCoordinates() {
        return cCoordinates;
    }

    /**
     * Hash of the parent id and id joined as text, the same scheme as SearchArea. The filter views
     * save these hashes to find the station again, so they must not change between runs.
     */
    @Override
    public int hashCode() {
        return (getPid() + "" + getId()).hashCode();
    }
}
