package com.ralrovel.utils.utils;

import android.content.Context;

public class DensityUtils {
    /** dp to whole pixels of this screen. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
