/*
 * Lets the user pick phone images for a new topic. On create it reads every image path from the
 * external MediaStore, newest first, and shows them in a grid. Each tap toggles a path in a local
 * selection. The selection is capped so that the images already in Bimp plus the new picks stay
 * within nine. Done wraps each selected path in a LocalImageEntity, appends it to
 * Bimp.tempSelectBitmap, notifies the registered listeners and finishes.
 */
package com.evdazo.f3.android.module.snsc.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.corea.listener.NotifyCallBackManager;
import com.evdazo.f3.android.module.snsc.adapter.Bimp;
import com.evdazo.f3.android.module.snsc.entity.LocalImageEntity;
import com.evdazo.f3.android.util.EasyToast;
import com.evdazo.f3.android.util.Util;
import com.evdazo.f3.ec609737.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：选中的图片 (连同已选的最多 9 张) 加入 Bimp.tempSelectBitmap，并通知 NotifyCallBack
 */
public class AlbumPhotosActivity extends Activity {
    /**
     * Caps the total of images already attached plus new picks.
     */
    private static final int MAX_PICTURES = 9;
    private final List<String> mPhotos = new ArrayList<String>();
    /**
     * Holds the paths picked on this visit only. Nothing reaches Bimp until Done is pressed, so
     * leaving any other way discards them.
     */
    private final List<String> mSelected = new ArrayList<String>();
    private TextView mDoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_photos);
        // Fetches only the DATA column, which holds the file path. Sorting by DATE_ADDED
        // descending puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
            cursor.close();
        }
        final BaseAdapter adapter = new PhotoAdapter();
        GridView grid = (GridView) findViewById(R.id.album_photos_gv);
        grid.setAdapter(adapter);
        // Deselecting is always allowed. Example: with 3 images already in Bimp and 6 picked, 3 +
        // 6 is not below 9, so a seventh new tap only shows the limit toast.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String photo = mPhotos.get(position);
                if (mSelected.contains(photo)) {
                    mSelected.remove(photo);
                } else if (Bimp.tempSelectBitmap.size() + mSelected.size() < MAX_PICTURES) {
                    mSelected.add(photo);
                } else {
                    EasyToast.showShort("最多选择" + MAX_PICTURES + "张图片");
                }
                // Shows the combined total, for example Done(5/9) for 2 earlier images and 3 new
                // picks. The counter is refreshed after every tap, even one that hit the limit.
                mDoneTv.setText("完成(" + (Bimp.tempSelectBitmap.size() + mSelected.size()) + "/" + MAX_PICTURES + ")");
                adapter.notifyDataSetChanged();
            }
        });
        // Taps are delivered only after onCreate returns, and by then mDoneTv is assigned.
        mDoneTv = (TextView) findViewById(R.id.album_photos_done);
        mDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths get the full image file. Nothing is checked against Bimp's existing
                // entries, so a path added on an earlier visit can be added again.
                for (String photo : mSelected) {
                    LocalImageEntity image = new LocalImageEntity();
                    image.setThumbnailPath(photo);
                    image.setImagePath(photo);
                    Bimp.tempSelectBitmap.add(image);
                }
                NotifyCallBackManager.notifyListeners();
                finish();
            }
        });
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(AlbumPhotosActivity.this);
                int size = Util.dp2px(AlbumPhotosActivity.this, 100);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // 选中的图片带蓝色边框
            boolean selected = mSelected.contains(mPhotos.get(position));
            image.setBackgroundColor(selected ? Color.rgb(0x3F, 0x8F, 0xD2) : Color.TRANSPARENT);
            // The 8 px padding lets the colored background show as a border around the image.
            // Unselected cells reset both color and padding, so recycled views don't keep an old
            // border.
            int padding = selected ? 8 : 0;
            image.setPadding(padding, padding, padding, padding);
            ImageLoader.getInstance().displayImage("file://" + mPhotos.get(position), image);
            return image;
        }
    }
}
