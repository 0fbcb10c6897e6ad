/*
 * An image record whose public snake_case fields hold the server's image URLs, dimensions, type
 * and sticker flag, exposed through ImageItem. filePath is the only private field; it is not set
 * from those fields and stays null until setFilePath is called.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public class Pictures implements ImageItem,Serializable {

    public static final int TYPE_GIF = 1;
    /**
     * Serialized instances stay readable across builds only while this value is unchanged.
     */
    private static final long serialVersionUID = 2504870274805184170L;

    public int id;
    public String large_image_url;
    public int large_image_height;
    public int large_image_width;
    public int type;
    public String origin_image_url;
    public int origin_image_height;
    public int origin_image_width;
    public String tiny_image_url;
    
    public boolean is_sticker = false;
    
    private String filePath = null;

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLargeUrl() {
        return large_image_url;
    }

    @Override
    public String getOriginUrl() {
        return origin_image_url;
    }

    @Override
    public String getTinyUrl() {
        return tiny_image_url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
}
