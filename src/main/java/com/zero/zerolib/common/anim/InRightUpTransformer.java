package com.zero.zerolib.common.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class InRightUpTransformer implements ViewPager.PageTransformer {

	/**
	 * This mirrors InRightDownTransformer with the vertical shift reversed: the left page moves
	 * down and the right page comes down from above.
	 */
	@Override
	public void transformPage(View view, float position) {
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(1);
			// Off-screen pages are reset to alpha 1 and no shift, so they start from a clean state
			// when they return.
			view.setTranslationY(0);
			
		} else if (position <= 0) { // [-1,0]
			// Slide the page vertically while fading it  
			view.setTranslationY(pageHeight * -position);
			view.setAlpha(1 + position);
			
		}else if (position <= 1) { // (0,1]
			//第一页消失过程中出现第二页
			view.setTranslationY(pageHeight * -position);
			view.setAlpha(1-position);
			
		}else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setTranslationY(0);
			view.setAlpha(1);
		}
	}
}
