/*
 * Stand-in for the image-cropper kit's picked photo (com.baijiahulian.common.cropperv2, not served).
 */
package com.baijiahulian.common.cropperv2.model;

/**
 * Stand-in for the image-cropper kit's picked photo (not served): the file it is in.
 */
public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
