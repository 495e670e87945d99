/*
 * Reads the screen size in pixels and converts dp to pixels, all from the context's display
 * metrics.
 */
package app.main.base.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class ScreenUtils {

    public static int screenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi over the 160 baseline gives the scale; at 480 dpi it is 3, so 10 dp becomes
        // 30 px.
        float densityRatio = density / 160f;
        // The cast truncates, so 1 dp at scale 1.5 gives 1 px.
        return (int) (dp * densityRatio);
    }
}
