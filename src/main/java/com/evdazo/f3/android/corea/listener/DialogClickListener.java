/*
 * Callback that receives the view id clicked in a dialog.
 */
package com.evdazo.f3.android.corea.listener;

/**
 * 对话框点击回调，id 为被点击的控件
 */
public interface DialogClickListener {
    void onClick(int id);
}
