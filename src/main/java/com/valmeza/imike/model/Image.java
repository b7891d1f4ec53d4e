/*
 * A picture's name and address, such as one picture attached to a review.
 */
package com.valmeza.imike.model;

public class Image extends ResultBean {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
