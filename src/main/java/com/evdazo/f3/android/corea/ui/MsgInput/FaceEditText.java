/*
 * EditText that inserts an emoticon as "[entry name]" text covered by an ImageSpan, so the text
 * keeps a code while the view shows the icon.
 */
package com.evdazo.f3.android.corea.ui.MsgInput;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入表情的输入框；表情在文字中为 "[资源名]"，显示为图标
 */
public class FaceEditText extends EditText {
    public FaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertIcon(int resId, int maxLength) {
        String code = "[" + getResources().getResourceEntryName(resId) + "]";
        // The whole icon is rejected if it would exceed maxLength: at length 95 with a max of 100,
        // "[face_01]" adds 9 chars for 104 and is dropped.
        if (length() + code.length() > maxLength) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        int size = (int) getTextSize();
        drawable.setBounds(0, 0, size, size);
        SpannableString icon = new SpannableString(code);
        icon.setSpan(new ImageSpan(drawable), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Selection is -1 without a cursor, so the icon then goes in at the start; min and max
        // handle a backwards selection, which is replaced.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), icon);
    }
}
