/*
 * Confirms giving up a send. Both buttons dismiss the dialog, and only the give-up button calls
 * the listener, passing that button's view id.
 */
package com.evdazo.f3.android.module.snsc.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evdazo.f3.android.corea.listener.DialogClickListener;
import com.evdazo.f3.ec609737.android.R;

/**
 * 放弃发送确认；R.id.give_up_tv 确认放弃并回调
 */
public class GiveUpSendDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener callBack;

    public GiveUpSendDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_give_up_send);
        findViewById(R.id.give_up_tv).setOnClickListener(this);
        findViewById(R.id.give_up_cancel_tv).setOnClickListener(this);
    }

    public void setCallBack(DialogClickListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no callback set, giving up only closes the dialog.
        if (v.getId() == R.id.give_up_tv && callBack != null) {
            callBack.onClick(v.getId());
        }
    }
}
