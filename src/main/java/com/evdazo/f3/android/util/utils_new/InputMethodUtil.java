/*
 * Hides the soft keyboard for the activity's focused view and does nothing when no view has focus.
 */
package com.evdazo.f3.android.util.utils_new;

import android.app.Activity;
import android.view.View;

import com.evdazo.f3.android.util.Utils;

public class InputMethodUtil {
    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            Utils.hideSoftKeybord(activity, focus);
        }
    }
}
