package com.zero.zerolib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerTransManagerTest {

    /** alpha, translationX, translationY, scaleX, scaleY, rotation, pivotX of a 100x200 page */
    private static float[] transform(int type, float position) {
        View page = new View(RuntimeEnvironment.getApplication());
        page.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 100, 200);
        page.setPivotX(7);
        ViewPager.PageTransformer transformer = ViewPagerTransManager.getTransformerByType(type);
        transformer.transformPage(page, position);
        return new float[] {page.getAlpha(), page.getTranslationX(), page.getTranslationY(),
                page.getScaleX(), page.getScaleY(), page.getRotation(), page.getPivotX()};
    }

    @Test
    public void eachTypeTransformsPagesOnBothSides() {
        float[][][] expected = {
                // Accordion: each page shrinks towards the other, pinned at their shared edge
                {{1, 0, 0, 0.5f, 1, 0, 100}, {1, 0, 0, 0.5f, 1, 0, 0}},
                // Depth: the left page slides as usual, the right one fades and shrinks behind it
                {{1, 0, 0, 1, 1, 0, 7}, {0.5f, -50, 0, 0.875f, 0.875f, 0, 7}},
                // FadeInAndOut: both held in place, cross-fading
                {{0.5f, 50, 0, 1, 1, 0, 7}, {0.5f, -50, 0, 1, 1, 0, 7}},
                // InRightDown: the left page moves up, the right one comes up from below
                {{0.5f, 0, -100, 1, 1, 0, 7}, {0.5f, 0, 100, 1, 1, 0, 7}},
                // InRightUp: the left page moves down, the right one comes down from above
                {{0.5f, 0, 100, 1, 1, 0, 7}, {0.5f, 0, -100, 1, 1, 0, 7}},
                // Rotate: shrinking while turning a full turn over a page
                {{1, 0, 0, 0.5f, 0.5f, -180, 7}, {1, 0, 0, 0.5f, 0.5f, 180, 7}},
        };
        for (int type = 1; type <= 6; type++) {
            assertArrayEquals("type " + type, expected[type - 1][0], transform(type, -0.5f), 0.001f);
            assertArrayEquals("type " + type, expected[type - 1][1], transform(type, 0.5f), 0.001f);
        }
        assertNull(ViewPagerTransManager.getTransformerByType(0));
        assertNull(ViewPagerTransManager.getTransformerByType(7));
    }
}
