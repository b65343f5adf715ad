/*
 * Wraps a Dialog with take-photo, choose-from-album and cancel items and forwards the view id of
 * each click to the callback.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evdazo.f3.android.corea.listener.DialogClickListener;
import com.evdazo.f3.ec609737.android.R;

/**
 * 设置头像：拍照、从相册选择、取消；点击的控件 id 交给回调
 */
public class DialogCompleteInfoSetHeader implements View.OnClickListener {
    private final Dialog dialog;
    private DialogClickListener callBack;

    public DialogCompleteInfoSetHeader(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_complete_info_set_header);
        dialog.findViewById(R.id.tv_take_photo_icon).setOnClickListener(this);
        dialog.findViewById(R.id.tv_select_header_picture).setOnClickListener(this);
        dialog.findViewById(R.id.tv_cancel_set_header).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel is forwarded like the other items and does not dismiss here, so the callback must
        // call dismiss; with no callback set, clicks do nothing.
        if (callBack != null) {
            callBack.onClick(v.getId());
        }
    }

    public void setCallBack(DialogClickListener callBack) {
        this.callBack = callBack;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
