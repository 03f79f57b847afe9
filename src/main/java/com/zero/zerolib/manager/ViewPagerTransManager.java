/*
 * Maps an integer type code to a page-change effect for a ViewPager. Each call builds a new
 * transformer, and nothing is cached, so two pagers never share one.
 */
package com.zero.zerolib.manager;

import android.support.v4.view.ViewPager;

import com.zero.zerolib.common.anim.AccordionTransformer;
import com.zero.zerolib.common.anim.DepthPageTransformer;
import com.zero.zerolib.common.anim.FadeInAndOutTransformer;
import com.zero.zerolib.common.anim.InRightDownTransformer;
import com.zero.zerolib.common.anim.InRightUpTransformer;
import com.zero.zerolib.common.anim.RotateTransformer;

/**
 * 页面切换效果管理
 */
public class ViewPagerTransManager {

    /**
     * A new page transformer by type: 1 Accordion, 2 Depth, 3 FadeInAndOut, 4 InRightDown,
     * 5 InRightUp, 6 Rotate; any other type gives none.
     */
    public static ViewPager.PageTransformer getTransformerByType(int type) {
        switch (type) {
            case 1:
                return new AccordionTransformer();
            case 2:
                return new DepthPageTransformer();
            case 3:
                return new FadeInAndOutTransformer();
            case 4:
                return new InRightDownTransformer();
            case 5:
                return new InRightUpTransformer();
            case 6:
                return new RotateTransformer();
            // Type 0 falls here as well. The tests pass 0 to drop an earlier transformer, which
            // ViewPager treats as having no transform.
            default:
                return null;
        }
    }
}
