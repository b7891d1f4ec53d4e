/*
 * Holds one score bucket and how many scores fall into it, both kept as strings, so callers must
 * parse scorecount before doing arithmetic.
 */
package com.valmeza.imike.model;

public class ScoreGroup extends ResultBean {

    private static final long serialVersionUID = -749031191382818764L;

    private String scoregroup;

    private String scorecount;

    public String getScoregroup() {
        return scoregroup;
    }

    public void setScoregroup(String scoregroup) {
        this.scoregroup = scoregroup;
    }

    public String getScorecount() {
        return scorecount;
    }

    public void setScorecount(String scorecount) {
        this.scorecount = scorecount;
    }
}
