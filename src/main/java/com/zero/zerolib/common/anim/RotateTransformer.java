package com.zero.zerolib.common.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateTransformer implements ViewPager.PageTransformer {
	
	/**
	 * Pages farther than one page away are left untouched, so they keep whatever scale and
	 * rotation they last had.
	 */
	@Override
	public void transformPage(View view, float position) {
		
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
		} else if (position <= 0) { // [-1,0]
			// Scale falls to 0 at |position| 1, and rotation makes one full turn over one page of
			// travel.
			ViewHelper.setScaleX(view, 1+position);
			ViewHelper.setScaleY(view, 1+position);
			ViewHelper.setRotation(view, 360*position);
		}else if (position <= 1) { // (0,1]
			ViewHelper.setScaleX(view, 1-position);
			ViewHelper.setScaleY(view, 1-position);
			ViewHelper.setRotation(view, 360*position);
		}else { // (1,+Infinity]
			// This page is way off-screen to the right.
		}
	}
}
