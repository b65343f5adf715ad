/*
 * Confirmation dialog that forwards a click on its confirm view to a DialogClickListener and
 * dismisses itself on any other click.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evdazo.f3.android.corea.listener.DialogClickListener;
import com.evdazo.f3.ec609737.android.R;

/**
 * 清空播放记录的确认框：确定交给回调，取消（R.id.cancel_delete）关闭
 */
public class DialogClearVideo extends Dialog implements View.OnClickListener {
    private DialogClickListener callBack;
    private final int confirmId;

    public DialogClearVideo(Context context) {
        this(context, R.layout.dialog_clear_video, R.id.confirm_delete);
    }

    /**
     * Subclasses may pass their own layout and confirm id, but the layout must still contain
     * R.id.cancel_delete, or findViewById returns null and setting its listener throws.
     */
    protected DialogClearVideo(Context context, int layoutId, int confirmId) {
        super(context);
        this.confirmId = confirmId;
        setContentView(layoutId);
        findViewById(confirmId).setOnClickListener(this);
        findViewById(R.id.cancel_delete).setOnClickListener(this);
    }

    public void setCallBack(DialogClickListener callBack) {
        this.callBack = callBack;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // With a callback set, a confirm click does not dismiss, so the callback must; with no
        // callback set, confirm only dismisses.
        if (v.getId() == confirmId && callBack != null) {
            callBack.onClick(v.getId());
        } else {
            dismiss();
        }
    }
}
