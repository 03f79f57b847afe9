/*
 * Gives ViewPager pages an accordion swipe: a page within one page of the centre is squeezed
 * horizontally toward the edge it shares with the middle. Pages further away are reset to full
 * width with a centred pivot.
 */
package com.zero.zerolib.common.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 手风琴效果
 */
public class AccordionTransformer implements ViewPager.PageTransformer {
	
	@Override
	public void transformPage(View view, float position) {
		if (position < -1) { // [-Infinity,-1)  
			ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
	        ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
	        ViewHelper.setScaleX(view, 1);  
        } else if (position <= 0) { // [-1,0]  
        	// A page leaving to the left keeps its right edge fixed. At position -0.25 it is drawn
        	// 0.75 of its width.
        	ViewHelper.setPivotX(view, view.getMeasuredWidth());
	        ViewHelper.setPivotY(view, 0);
	        ViewHelper.setScaleX(view, position+1);
        } else if (position <= 1) { // (0,1]  
        	ViewHelper.setPivotX(view, 0);
	        ViewHelper.setPivotY(view, 0);
	        ViewHelper.setScaleX(view, 1-position);
        } else { // (1,+Infinity]  
        	ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
	        ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
	        ViewHelper.setScaleX(view, 1);
        }  
	}
	
}
