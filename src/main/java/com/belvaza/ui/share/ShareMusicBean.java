/*
 * Serializable holder for a shared music item's author, name, thumbnail and link, carried in
 * ShareBean's music slot. BaseShareHandler.prepareContent does not read it, because it copies only
 * title, text, URL and image.
 */
package com.belvaza.ui.share;

import java.io.Serializable;

public class ShareMusicBean implements Serializable {

    private String author;

    private String musicName;

    private String musicThumb;

    private String url;

    public ShareMusicBean() {
    }

    public String getAuthor() {
        return author;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicThumb() {
        return musicThumb;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicThumb(String musicThumb) {
        this.musicThumb = musicThumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
