package com.valmeza.imike.model;

import java.util.ArrayList;

/**
 * A group of pictures (of a hotel or a room type).
 */
public class PhotoInfo extends ResultBean {

    private String url;
    private ArrayList<Image> pic;

    public String getUrl() {
        return url;
    }

    public ArrayList<Image> getPic() {
        return pic;
    }
}
