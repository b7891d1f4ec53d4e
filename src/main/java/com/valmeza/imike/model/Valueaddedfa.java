/*
 * Holds one value-added facility as an id and a name, both strings; RoomStateType and
 * RoomTypeForDetail keep lists of these.
 */
package com.valmeza.imike.model;

import java.io.Serializable;

/**
 * 增值设施
 */
public class Valueaddedfa extends ResultBean implements Serializable {
    private static final long serialVersionUID = 869918947064864705L;
    private String valueaddedfaid;
    private String valueaddedfaname;

    public String getValueaddedfaid() {
        return valueaddedfaid;
    }

    public void setValueaddedfaid(String valueaddedfaid) {
        this.valueaddedfaid = valueaddedfaid;
    }

    public String getValueaddedfaname() {
        return valueaddedfaname;
    }

    public void setValueaddedfaname(String valueaddedfaname) {
        this.valueaddedfaname = valueaddedfaname;
    }

    /**
     * Prints id and name, which is what appears when the room-type toString methods print their
     * lists.
     */
    @Override
    public String toString() {
        return "Valueaddedfa [valueaddedfaid=" + valueaddedfaid
                + ", valueaddedfaname=" + valueaddedfaname + "]";
    }





}
