/*
 * Serializable holder for one post photo, pairing a local path with a url so it can travel in
 * Intent or Bundle extras; serialVersionUID is pinned at 1.
 */
package com.belvaza.ui.activity.bbs;

import java.io.Serializable;

/**
 * <p>图片实体<p/>
 */
public class BbsPhotoInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    private String photosPath;

    private String url;

    public String getPhotosPath() {
        return photosPath;
    }

    public String getUrl() {
        return url;
    }

    public void setPhotosPath(String photosPath) {
        this.photosPath = photosPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
