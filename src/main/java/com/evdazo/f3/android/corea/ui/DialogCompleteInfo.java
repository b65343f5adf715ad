/*
 * Wraps a Dialog that shows an avatar and a nickname field, and passes every click on its avatar,
 * edit icon, confirm or close view by id to one DialogClickListener, which decides what happens.
 * The avatar can be set from a URL through the global ImageLoader or directly from a Bitmap. The
 * caller reads the trimmed nickname and shows or hides the hint below the field.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evdazo.f3.android.corea.listener.DialogClickListener;
import com.evdazo.f3.ec609737.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 完善信息对话框：头像与昵称；点击的控件 id 交给回调
 */
public class DialogCompleteInfo implements View.OnClickListener {
    private final Dialog dialog;
    private final ImageView header;
    private final EditText nickName;
    private final View nickNameTip;
    private DialogClickListener callBack;

    public DialogCompleteInfo(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_complete_info);
        header = (ImageView) dialog.findViewById(R.id.civ_complete_info_hearder);
        nickName = (EditText) dialog.findViewById(R.id.et_complete_nick_name);
        nickNameTip = dialog.findViewById(R.id.tv_complete_nick_name_tip);
        // Both the avatar image and the edit icon report clicks, so the callback may get either id
        // when the header is to be changed.
        header.setOnClickListener(this);
        dialog.findViewById(R.id.iv_complete_header_edit).setOnClickListener(this);
        dialog.findViewById(R.id.tv_complete_info_comfirm).setOnClickListener(this);
        dialog.findViewById(R.id.iv_close_complete_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close dismisses first and then still forwards its id, so the callback also sees the
        // dialog closing.
        if (v.getId() == R.id.iv_close_complete_view) {
            dismiss();
        }
        if (callBack != null) {
            callBack.onClick(v.getId());
        }
    }

    public void setUserHeaderIcon(String url) {
        // A null or empty URL and a failed load both show module_snsc_header instead.
        ImageLoader.getInstance().displayImage(url, header, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.module_snsc_header).showImageOnFail(R.drawable.module_snsc_header).build());
    }

    public void setUserHeaderBitmapIcon(Bitmap bitmap) {
        header.setImageBitmap(bitmap);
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

    public String getNickNameEditTextString() {
        // Trimmed, so a nickname of only spaces reads as an empty string.
        return nickName.getText().toString().trim();
    }

    // 昵称未改时提示
    public void setNickNameInputTip(boolean show) {
        nickNameTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
