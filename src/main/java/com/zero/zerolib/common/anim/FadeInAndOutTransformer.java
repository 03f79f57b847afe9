package com.zero.zerolib.common.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeInAndOutTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;
	
    /**
     * Both neighbouring pages are held in place and cross-fade, with alpha 1 - |position|.
     */
    @Override
	public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Fade the page out and counteract the default slide transition
            view.setAlpha(1 + position);
            // For position in [-1,0] this is a positive shift that cancels the leftward slide.
            view.setTranslationX(-pageWidth * position);
            view.setScaleX(1);
            view.setScaleY(1);

        }  else if (position <= 1) { // (0,1]
        	view.setAlpha(1-position);
            view.setTranslationX(pageWidth * -position);
            view.setScaleX(1);
            view.setScaleY(1);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
