/*
 * Shows the images in Bimp.tempSelectBitmap as square thumbnails. Every call reads the shared
 * static list again, so the count and the items follow whatever other code adds or removes.
 */
package com.evdazo.f3.android.module.snsc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdazo.f3.android.util.Util;

/**
 * 已选图片的缩略图
 */
public class ImageUploadAdapter extends BaseAdapter {
    private final Context context;

    public ImageUploadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Bimp.tempSelectBitmap.size();
    }

    @Override
    public Object getItem(int position) {
        return Bimp.tempSelectBitmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled ImageView when one is given. Otherwise it builds an 80 dp square
        // view with center crop. The cast expects every recycled view to come from this method.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            int size = Util.dp2px(context, 80);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loads the thumbnail path, not the full image path, as a file URL through Universal Image
        // Loader.
        ImageLoader.getInstance().displayImage("file://" + Bimp.tempSelectBitmap.get(position).getThumbnailPath(), image);
        return image;
    }
}
