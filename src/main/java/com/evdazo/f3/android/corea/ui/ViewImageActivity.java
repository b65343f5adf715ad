/*
 * Shows one image from the passed URL list and, when deletion is allowed, reports the deleted
 * position by broadcast and closes.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evdazo.f3.ec609737.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图 (Engine.viewImage)；可删除时，删除发出 "UPDATE_SELECTED_PIC"，int "msg" 为图片位置
 */
public class ViewImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);
        final int index = getIntent().getIntExtra("index", 0);
        // urls must be present and index must lie within it, or get throws; index defaults to 0.
        ArrayList<?> urls = (ArrayList<?>) getIntent().getSerializableExtra("urls");
        ImageLoader.getInstance().displayImage(String.valueOf(urls.get(index)), (ImageView) findViewById(R.id.iv_view_image));
        View delete = findViewById(R.id.tv_view_image_delete);
        // The delete view stays hidden unless canDelete was passed as true.
        delete.setVisibility(getIntent().getBooleanExtra("canDelete", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position that was shown, read once in onCreate, and closes right
                // after.
                sendBroadcast(new Intent("UPDATE_SELECTED_PIC").putExtra("msg", index));
                finish();
            }
        });
    }
}
