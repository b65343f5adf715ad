/*
 * Passes the parent dialog class this dialog's layout and the delete button's id for a
 * long-pressed video.
 */
package com.evdazo.f3.android.module.videob;

import android.content.Context;

import com.evdazo.f3.android.corea.ui.DialogClearVideo;
import com.evdazo.f3.ec609737.android.R;

/**
 * 长按视频后的操作框：删除交给回调，取消关闭
 */
public class DialogEditVideo extends DialogClearVideo {

	public DialogEditVideo(Context context) {
		super(context, R.layout.dialog_edit_video, R.id.tv_delete);
	}
}
