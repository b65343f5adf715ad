/*
 * Keeps the images picked for a new topic in one static list, which the album picker fills and the
 * thumbnail adapter reads.
 */
package com.evdazo.f3.android.module.snsc.adapter;

import com.evdazo.f3.android.module.snsc.entity.LocalImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新话题已选的图片
 */
public class Bimp {
    public static List<LocalImageEntity> tempSelectBitmap = new ArrayList<LocalImageEntity>();

    public static List<String> getImageLoaderUrlList() {
        List<String> urls = new ArrayList<String>();
        for (LocalImageEntity image : tempSelectBitmap) {
            urls.add("file://" + image.getImagePath());
        }
        return urls;
    }
}
