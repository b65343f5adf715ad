/*
 * Pairs a picked image's thumbnail path with its full path. The album picker sets both to the same
 * file. The adapter reads the thumbnail path and Bimp reads the full path.
 */
package com.evdazo.f3.android.module.snsc.entity;

/**
 * 本地选中的一张图片
 */
public class LocalImageEntity {
    private String thumbnailPath;
    private String imagePath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
