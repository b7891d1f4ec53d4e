/*
 * Holds one review by the user together with the stay it covers. Every getter returns its field
 * exactly as received, with no parsing or defaults.
 */
package com.valmeza.imike.model;

import java.util.List;

/**
 * A review the user has written, with the stay it belongs to.
 */
public class MyComment extends ResultBean {

    private String hotelName;
    private String roomTypeName;
    private String beginTime;
    private String endTime;
    private int days; // 入住晚数
    /**
     * Grade is text here, not a number, so callers parse it before comparing or averaging.
     */
    private String grade; // 评分
    private String gradeDescription; // 评分描述
    private String comment;
    /**
     * Each picture is an Image with a name and a url; the list is returned directly, not copied.
     */
    private List<Image> commentPic;
    private String createTime;

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDays() {
        return days;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeDescription() {
        return gradeDescription;
    }

    public String getComment() {
        return comment;
    }

    public List<Image> getCommentPic() {
        return commentPic;
    }

    public String getCreateTime() {
        return createTime;
    }
}
