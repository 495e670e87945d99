/*
 * Scales and fades banner pages by their offset from the centre when BannerView turns it on: the
 * centred page is full size and opaque, while pages one width or more away sit at 85% scale and
 * 70% alpha.
 */
package com.app.wifi.speed.view.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f; //缩放的范围系统是0-1:1为正常大小，0为最小
    public float MIN_ALPHA = 0.7f;

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position < 1) {
            // Scale and alpha interpolate linearly; at position 0.5 scale is 0.85 + 0.15 × 0.5 =
            // 0.925 and alpha is 0.7 + 0.3 × 0.5 = 0.85.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            if (position > 0) {
                view.setTranslationX(-scale);
            } else if (position < 0) {
                view.setTranslationX(scale);
            }
            view.setScaleY(scale);
            view.setScaleX(scale);
            view.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
