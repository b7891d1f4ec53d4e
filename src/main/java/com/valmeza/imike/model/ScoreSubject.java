package com.valmeza.imike.model;

/**
 * A subject that a review grades, with its default grade.
 */
public class ScoreSubject extends ResultBean {

    private String subjectId;
    private float subjectGrade;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public float getSubjectGrade() {
        return subjectGrade;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
