/*
 * Converts dp to pixels by screen density, rounding to nearest: 3 dp at density 1.5 gives 4.5 +
 * 0.5, so 5.
 */
package com.evdazo.f3.android.util;

import android.content.Context;

/**
 * 通用工具
 */
public class Util {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
