/*
 * Read-only holder of one hotel review: every field is a String with no setter, so callers parse
 * the numeric grade and the fourteen-digit createTime themselves before using them.
 */
package com.valmeza.imike.model;

/**
 * One review of a hotel.
 */
public class Score extends ResultBean {

    private String pic; // 头像地址
    private String telphone;
    private String grade; // 评分, 数字
    private String comment;
    private String createTime; // yyyyMMddHHmmss

    public String getPic() {
        return pic;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getGrade() {
        return grade;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }
}
