/*
 * A read-only view of an image: an id, three URL variants and a local file path.
 */
package com.belvaza.rest.entities;

public interface ImageItem {
    int getId();

    String getOriginUrl();

    String getLargeUrl();

    String getTinyUrl();

    String getFilePath();

}
