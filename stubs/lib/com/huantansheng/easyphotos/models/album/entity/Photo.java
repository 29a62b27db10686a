// Stand-in for the EasyPhotos library (com.huantansheng.easyphotos), written for this project.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/** A picked picture: its file path and Uri. */
public class Photo {
    /**
     * The library's Photo holds more fields, such as name, size and type.
     */
    public String path;
    public Uri uri;

    public Photo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
