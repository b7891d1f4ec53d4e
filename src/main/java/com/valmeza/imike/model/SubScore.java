/*
 * Read-only pair of a review subject's name and the float grade it received.
 */
package com.valmeza.imike.model;

/**
 * Grade of one review subject.
 */
public class SubScore extends ResultBean {

    private String subjectname;
    private float grade;

    public String getSubjectname() {
        return subjectname;
    }

    public float getGrade() {
        return grade;
    }
}
