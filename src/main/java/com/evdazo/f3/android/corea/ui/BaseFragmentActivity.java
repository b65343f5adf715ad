/*
 * Base activity that calls initUIResource right after super.onCreate to find the title bar view,
 * and offers toast helpers and a loading dialog that is created lazily.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.evdazo.f3.ec609737.android.R;

/**
 * 带标题栏 (R.id.tv_top_bar_title) 的界面基类；子类在 initUIResource 中设置布局
 */
public class BaseFragmentActivity extends FragmentActivity {
    private TextView mTitleTv;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUIResource();
    }

    /**
     * A subclass override must set the content view and then call super, or mTitleTv stays null
     * and tbSetBarTitleText throws.
     */
    public void initUIResource() {
        mTitleTv = (TextView) findViewById(R.id.tv_top_bar_title);
    }

    public void tbSetBarTitleText(String title) {
        mTitleTv.setText(title);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoading() {
        // The dialog is created once and reused by later calls.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setMessage("加载中...");
        }
        mLoading.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }
}
