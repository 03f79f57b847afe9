/*
 * Drives AnimationUtils under Robolectric on a real activity view tree and checks where each
 * animation leaves a view. Property animators are advanced by idling the main looper for a set
 * time through idle. View Animations are instead stepped by hand with getTransformation at chosen
 * timestamps, after initialize. The shared counter ends counts completions and is bumped both by
 * the singleton's listener and by countEnds. setUp must lay out the 60x50 view before any test
 * reads its size or position.
 */
package com.zero.zerolib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.zero.zerolib.common.entity.AnimationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilsTest {
    /**
     * Built in a field initializer so that root can use it as its context; JUnit makes a new test
     * object for each method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private View view;
    /**
     * Starts at zero in every test because each test runs on a new instance.
     */
    private int ends;

    @Before
    public void setUp() {
        // Added before setContentView so the 60x50 child is measured and laid out in the first
        // pass; setTopIn relies on its height of 50.
        view = add(0, 0, 60, 50);
        activity.setContentView(root);
        // Idling runs the pending layout pass, so sizes and screen positions are real before a
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Places a child at the given margins in root; a child added after setUp needs another idle
     * before its layout is known.
     */
    private View add(int left, int top, int width, int height) {
        View child = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        root.addView(child, params);
        return child;
    }

    /**
     * Moves the paused main looper clock forward and runs animator frames up to that time; 400 ms
     * is used for 300 ms animations so they pass their end.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private final Animator.AnimatorListener countEnds = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            ends++;
        }
    };

    @Test
    public void fadesTopInAndSetAnimationGoFromStartToEndValuesAndTellTheListener() {
        // The instance is shared, and the listener set here stays in place for all four animations
        // below, so ends rises by one after each.
        AnimationUtils utils = AnimationUtils.getInstance();
        utils.setAnimationListener(() -> ends++);

        utils.setFadeIn(view, 300);
        // The start value is applied at once on the call, before any frame runs.
        assertEquals(0f, view.getAlpha(), 0f);
        idle(400);
        assertEquals(1, ends);
        assertEquals(1f, view.getAlpha(), 0f);

        utils.setFadeOut(view, new LinearInterpolator(), 300);
        assertEquals(1f, view.getAlpha(), 0f);
        idle(400);
        assertEquals(2, ends);
        assertEquals(0f, view.getAlpha(), 0f);

        view.setAlpha(1);
        utils.setTopIn(view, 300, activity);
        // Top in starts one view height above its place, -50 for the 50 px view, and returns to 0.
        assertEquals(-50f, view.getTranslationY(), 0f);
        idle(400);
        assertEquals(3, ends);
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);

        com.zero.zerolib.common.entity.Animation move = new com.zero.zerolib.common.entity.Animation();
        // TranslationXBy acts as the start value and TranslationX as the end, so the view jumps to
        // -20 and ends at 30.
        move.setTranslationXBy(-20);
        move.setTranslationX(30);
        move.setDuration(300);
        utils.setAnimation(view, move);
        assertEquals(-20f, view.getTranslationX(), 0f);
        idle(400);
        assertEquals(4, ends);
        assertEquals(30f, view.getTranslationX(), 0f);
    }

    @Test
    public void iconPopEndsAtTheEndPointAndAlpha() {
        // Runs from point (0,0) to (30,40) and from alpha 0 to 0.5; the resulting view Animation
        // is then read off the view.
        AnimationUtils.doIconPopAnim(view, new AnimationInfo(new PointF(0, 0), new PointF(30, 40), 0f, 0.5f, 100),
                new LinearInterpolator());
        android.view.animation.Animation animation = view.getAnimation();
        // The animation must be given the 60x50 view size and a 100x100 parent before
        // getTransformation can be used.
        animation.initialize(60, 50, 100, 100);
        Transformation transformation = new Transformation();
        animation.getTransformation(0, transformation);
        assertEquals(0f, transformation.getAlpha(), 0.001f);
        // At 700 ms the animation is past its end, so the final translation and alpha show and
        // hasEnded is true.
        animation.getTransformation(700, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.001f);
        assertEquals(0.5f, transformation.getAlpha(), 0.001f);
        assertTrue(animation.hasEnded());
    }

    @Test
    public void upDownPlaysItsPassTwice() {
        AnimationUtils.doUpDownAnim(view, 0, 100, null);
        android.view.animation.Animation animation = view.getAnimation();
        animation.initialize(60, 50, 100, 100);
        Transformation transformation = new Transformation();
        animation.getTransformation(0, transformation);
        animation.getTransformation(250, transformation);
        assertEquals(0.5f, transformation.getAlpha(), 0.001f);
        // the first pass ends, and the second begins on the next frame
        animation.getTransformation(2000, transformation);
        // The second call at 2000 is needed to start the repeat, so 2250 is 250 ms into the second
        // pass and gives the same alpha as at 250 ms.
        animation.getTransformation(2000, transformation);
        animation.getTransformation(2250, transformation);
        assertEquals(0.5f, transformation.getAlpha(), 0.001f);
        animation.getTransformation(3000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // At 3000 ms, 1000 ms into the second pass, the vertical translation reads 50.
        assertEquals(50f, values[Matrix.MTRANS_Y], 0.001f);
        animation.getTransformation(4000, transformation);
        // By 4000 ms the second pass is over and no further pass starts.
        assertTrue(animation.hasEnded());
    }

    @Test
    public void animatorHelpersEndWhereTheySay() {
        // Three calls in this test pass countEnds, so ends must reach 3; the calls with null
        // listeners must still run.
        AnimationUtils.doEnlargeAnim(view, 300, countEnds);
        // A separate 10x10 view exercises the overload without a duration; its results aren't
        // read.
        AnimationUtils.doEnlargeAnim(add(0, 0, 10, 10), null);
        AnimationUtils.doRotateByObjAnim(view, 90, 300, 0, null);
        AnimationUtils.doStretchWidthAnim(view, 60, 120, 300, countEnds, null, null, 0);
        AnimationUtils.doFadeOut(new Handler(Looper.getMainLooper()), view, 1f, 300, countEnds, null, null, 0);
        idle(400);
        assertEquals(1f, view.getScaleX(), 0.001f);
        assertEquals(90f, view.getRotation(), 0.001f);
        assertEquals(120, view.getLayoutParams().width);
        assertEquals(0f, view.getAlpha(), 0.001f);
        assertEquals(3, ends);
    }

    @Test
    public void rotateScaleMoveEndsAboveTheOtherViewsCentre() {
        // A 100x100 target at (400,300); idle(10) lays it out before its screen location is read.
        View target = add(400, 300, 100, 100);
        idle(10);
        int[] targetOnScreen = new int[2];
        target.getLocationOnScreen(targetOnScreen);
        AnimationUtils.doRotateScaleTransToDistance(view, target, 300, countEnds);
        AnimationUtils.doRotateScaleTransToDistance(add(0, 0, 10, 10), target, 300, null);
        idle(400);
        assertEquals(1, ends);
        // Horizontally the view's centre lands on the target's centre: target left plus 50, half
        // the target width, minus 30, half the 60 px view width.
        assertEquals(targetOnScreen[0] + 50 - 30, view.getX(), 0.5f);
        // Vertically the centre ends 70 px above the target's centre: target top plus 50, minus 25
        // for half the 50 px height, minus 70.
        assertEquals(targetOnScreen[1] + 50 - 25 - 70, view.getY(), 0.5f);
        // Ends at about a sixth of full size after a full 360 degree turn.
        assertEquals(0.1667f, view.getScaleX(), 0.001f);
        assertEquals(360f, view.getRotation(), 0.001f);
    }
}
