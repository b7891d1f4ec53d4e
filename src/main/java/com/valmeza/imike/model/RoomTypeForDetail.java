/*
 * Carries the detail view of one room type: area, bed length, bed type, bathroom type, pictures
 * and the two facility lists, all stored exactly as given. Unlike RoomStateType, area is a String
 * here, so no number conversion takes place, and pictures are Image objects rather than PhotoInfo.
 */
package com.valmeza.imike.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable directly in addition to extending ResultBean.
 */
public class RoomTypeForDetail extends ResultBean implements Serializable {
    private static final long serialVersionUID = 7587226213612853067L;
    private String area; //房间面积
    private String bedlength; //房间床长
    private String bedtypename; //床型
    private String bathroomtype; //卫生间类型
    private List<Image> pic; // 房间图片
    /**
     * Uses the same Infrastructure and Valueaddedfa element types as RoomStateType.
     */
    private List<Infrastructure> infrastructure;
    private List<Valueaddedfa> valueaddedfa;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBedlength() {
        return bedlength;
    }

    public void setBedlength(String bedlength) {
        this.bedlength = bedlength;
    }

    public String getBedtypename() {
        return bedtypename;
    }

    public void setBedtypename(String bedtypename) {
        this.bedtypename = bedtypename;
    }

    public String getBathroomtype() {
        return bathroomtype;
    }

    public void setBathroomtype(String bathroomtype) {
        this.bathroomtype = bathroomtype;
    }

    public List<Image> getPic() {
        return pic;
    }

    public void setPic(List<Image> pic) {
        this.pic = pic;
    }

    public List<Infrastructure> getInfrastructure() {
        return infrastructure;
    }

    public void setInfrastructure(List<Infrastructure> infrastructure) {
        this.infrastructure = infrastructure;
    }

    public List<Valueaddedfa> getValueaddedfa() {
        return valueaddedfa;
    }

    public void setValueaddedfa(List<Valueaddedfa> valueaddedfa) {
        this.valueaddedfa = valueaddedfa;
    }

    @Override
    public String toString() {
        // Prints all seven fields; list contents render through each element's own toString, which
        // for Valueaddedfa shows its id and name.
        return "RoomTypeForDetail [area=" + area + ", bedlength=" + bedlength + ", bedtypename=" + bedtypename
                + ", bathroomtype=" + bathroomtype + ", pic=" + pic + ", infrastructure=" + infrastructure
                + ", valueaddedfa=" + valueaddedfa + "]";
    }
}
