/*
 * Converts dp to pixels using a density rounded up to a standard step, measures the screen, and
 * reports orientation. getScreenSize records portrait, which isLandscape reuses on later calls
 * without measuring again.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtil {

    /**
     * Null until getScreenSize runs with a WindowManager available; it then holds the orientation
     * from the latest measurement until the next getScreenSize call.
     */
    private static Boolean portrait = null;

    /**
     * Rounds density up to 1, 1.5, 2 or 3; for example 2.625 becomes 3 and 1.3 becomes 1.5, while
     * 3.5 stays 3.5.
     */
    private static float clampDensity(float density) {
        if (density <= 1.0f) return 1.0f;
        if (density <= 1.5) return 1.5f;
        if (density <= 2.0f) return 2.0f;
        if (density <= 3.0f) return 3.0f;
        // Higher densities pass through unchanged.
        return density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 24 dp at density
        // 2.625, clamped to 3, gives 72 px.
        return (int) (dp * getClampedDensity(context) + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        if (portrait != null) {
            return !portrait;
        }
        int[] screenSize = getScreenSize(context);
        // Equal width and height count as not landscape.
        return screenSize[0] > screenSize[1];
    }

    /**
     * 获取屏幕大小
     */
    public static int[] getScreenSize(Context context) {
        int width = 0, height = 0;
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            final Resources res = context.getResources();
            final DisplayMetrics dm = res.getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
            portrait = width <= height;
        }
        return new int[]{width, height};
    }

    public static int getStatusBarHeight(Context context) {
        float height = 24f;
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            // Uses the system dimension when the resource exists, otherwise 24 dp converted
            // through dpToPx.
            return id > 0 ? resources.getDimensionPixelSize(id) : dpToPx(context, height);
        } catch (Throwable e) {
            return dpToPx(context, height);
        }
    }

    private static float getClampedDensity(Context context) {
        return clampDensity(context.getResources().getDisplayMetrics().density);
    }

}
