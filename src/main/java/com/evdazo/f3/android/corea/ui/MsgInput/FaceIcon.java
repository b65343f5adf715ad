/*
 * Fixed list of twelve emoticon drawables; each position is the tag FaceAdapter puts on an icon,
 * so reordering changes what those tags point to.
 */
package com.evdazo.f3.android.corea.ui.MsgInput;

import com.evdazo.f3.ec609737.android.R;

import java.util.Arrays;
import java.util.Vector;

/**
 * 表情图标
 */
public class FaceIcon {
    public static Vector<Integer> IconList = new Vector<Integer>(Arrays.asList(R.drawable.face_01, R.drawable.face_02,
            R.drawable.face_03, R.drawable.face_04, R.drawable.face_05, R.drawable.face_06, R.drawable.face_07,
            R.drawable.face_08, R.drawable.face_09, R.drawable.face_10, R.drawable.face_11, R.drawable.face_12));
}
