/*
 * Animates Android views in three ways: a singleton that drives ViewPropertyAnimator from an
 * Animation entity, static helpers that run view animations (translate, alpha, rotate, scale)
 * through View.startAnimation, and static helpers built on ValueAnimator, ObjectAnimator and
 * AnimatorSet. The singleton's setAnimation first snaps the view to the entity's start alpha and
 * translation, then animates to its target values and reports the end to one shared
 * AnimationListener. Many view-animation helpers cancel the view's current animation before
 * starting a new one. Most sliding overloads pass fixed defaults (300 or 1000 ms, no delay) into
 * doSlidingAnim. Value-animator helpers apply each frame themselves, either directly or, for the
 * Handler-based fades, through posted Runnables.
 */
package com.zero.zerolib.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zero.zerolib.common.entity.Animation;
import com.zero.zerolib.common.entity.AnimationInfo;
import com.zero.zerolib.common.iface.AnimationListener;

/**
 * 视图动画辅助类
 */
public class AnimationUtils {

    /**
     * Created on the first getInstance call; every later call returns this same object, so its
     * listener field is shared by all callers.
     */
    private static AnimationUtils animationUtils;
    /**
     * Holds a single listener: each setAnimationListener call replaces it, and it applies to every
     * view later animated through setAnimation.
     */
    private AnimationListener myAnimationListener;

    private AnimationUtils() {
    }

    /**
     * Lazily creates the instance when the field is still null, then always returns the stored
     * object.
     */
    public static AnimationUtils getInstance() {
        if (null == animationUtils) {
            animationUtils = new AnimationUtils();
        }
        return animationUtils;
    }

    /**
     * Only the alpha target is set here, so the starting alpha that setAnimation applies is
     * whatever alphaBy the Animation entity holds by default.
     */
    public void setFadeOut(View view, TimeInterpolator interpolator, int duration) {
        Animation myAnimation = new Animation();
        myAnimation.setAlphaTo(0.0f);
        myAnimation.setDuration(duration);
        myAnimation.setInterpolator(interpolator);
        setAnimation(view, myAnimation);
    }

    /**
     * Same as the overload above but leaves the interpolator at the entity's default.
     */
    public void setFadeOut(View view, int duration) {
        Animation myAnimation = new Animation();
        myAnimation.setAlphaTo(0.0f);
        myAnimation.setDuration(duration);
        setAnimation(view, myAnimation);
    }

    public void setFadeIn(View view, TimeInterpolator interpolator, int duration) {
        Animation myAnimation = new Animation();
        // setAnimation uses alphaBy as the starting alpha, so the view is first made fully
        // transparent and then animated to 1.
        myAnimation.setAlphaBy(0.0f);
        myAnimation.setAlphaTo(1.0f);
        myAnimation.setDuration(duration);
        myAnimation.setInterpolator(interpolator);
        setAnimation(view, myAnimation);
    }

    public void setFadeIn(View view, int duration) {
        Animation animation = new Animation();
        animation.setAlphaBy(0.0f);
        animation.setAlphaTo(1.0f);
        animation.setDuration(duration);
        setAnimation(view, animation);
    }

    /**
     * The view is first shifted up by its own height and then slides down to its layout position.
     * Before layout getHeight() returns 0, so nothing moves. Example: a 120 px tall view starts at
     * translationY -120 and ends at 0.
     */
    public void setTopIn(View view, int duration, Context context) {
        Animation myAnimation = new Animation();
        myAnimation.setTranslationYBy(-view.getHeight());
        myAnimation.setTranslationY(0);
        myAnimation.setDuration(duration);
        setAnimation(view, myAnimation);
    }

    /**
     * Same as the overload above, with a caller-supplied interpolator.
     */
    public void setTopIn(View view, TimeInterpolator interpolator, int duration, Context context) {
        Animation myAnimation = new Animation();
        myAnimation.setTranslationYBy(-view.getHeight());
        myAnimation.setTranslationY(0);
        myAnimation.setDuration(duration);
        myAnimation.setInterpolator(interpolator);
        setAnimation(view, myAnimation);
    }

    /**
     * Sets the start values at once and then lets ViewPropertyAnimator run to the target values.
     * The "By" getters serve as start values, not offsets: alphaBy 0 and alpha target 1 snaps to
     * transparent and fades to opaque.
     */
    public void setAnimation(View view, Animation animation) {
        view.setAlpha(animation.getAlphaBy());
        view.setTranslationX(animation.getTranslationXBy());
        view.setTranslationY(animation.getTranslationYBy());
        // view.animate() returns the view's own property animator, so setListener here replaces
        // any listener an earlier call set on that view.
        view.animate().alpha(animation.getAlphaTo()).translationX(animation.getTranslationX())
                .translationY(animation.getTranslationY()).setDuration(animation.getDuration())
                .setInterpolator(animation.getInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is read when the animation ends, not when it starts, so a listener set
                // after this call but before the end is the one notified.
                if (myAnimationListener != null) {
                    myAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Passing null stops end notifications for animations that finish after this call.
     */
    public void setAnimationListener(AnimationListener animationListener) {
        this.myAnimationListener = animationListener;
    }

    /**
     * ICON弹出动画
     */
    public static void doIconPopAnim(View iconView, AnimationInfo info, Interpolator interpolator) {
        // A null view or null info returns at once without touching any running animation.
        if ((iconView == null) || (info == null)) {
            return;
        }

        if (iconView.getAnimation() != null) {
            iconView.getAnimation().cancel();
        }

        // The float constructor takes absolute pixel offsets from the view's layout position, so
        // the icon moves from startPoint to endPoint relative to where it is laid out.
        TranslateAnimation translateAnimation = new TranslateAnimation(info.getStartPoint().x, info.getEndPoint().x,
                info.getStartPoint().y, info.getEndPoint().y);
        translateAnimation.setDuration(500);
        // Only the translation gets the caller's interpolator; the alpha part keeps its own
        // default because the set below does not share interpolators.
        translateAnimation.setInterpolator(interpolator);
        AlphaAnimation alphaAnimation = new AlphaAnimation(info.getStartAlpha(), info.getEndAlpha());
        alphaAnimation.setDuration(500);

        // Passing false keeps each child's interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // The offset on the set delays both children together by info's offset time.
        animationSet.setStartOffset(info.getOffsetTime());
        // Keeps the last frame drawn after the end; a view animation moves only the drawing, not
        // the view's layout bounds or touch area.
        animationSet.setFillAfter(true);
        iconView.startAnimation(animationSet);
    }

    /**
     * ICON提示闪烁
     */
    public static void doTipIconHiddenAnim(View view) {
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // The view is made visible first so the alpha animation can be seen.
            view.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            // CycleInterpolator(2) maps progress t to sin(4πt), so over 5000 ms the alpha runs
            // through two sine cycles of 2500 ms each and ends where sin(4π) = 0.
            alphaAnimation.setInterpolator(new CycleInterpolator(2));
            alphaAnimation.setDuration(5000);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setFillEnabled(false);
            view.startAnimation(alphaAnimation);
        }
    }

    public static RotateAnimation doRotateAnim(View view) {
        if (view == null) {
            return null;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // Pivots are fractions of the view's own size, so 0.5 and 0.5 rotate around its
            // center.
            RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(RotateAnimation.INFINITE);
            // Linear and endless: one full turn every 4000 ms, 90 degrees a second. The returned
            // animation is the handle to cancel it; a null view yields null.
            rotate.setDuration(4000);
            view.startAnimation(rotate);
            return rotate;
        }
    }

    /**
     * 旋转动画
     */
    public static void doRotateAnim(View view, float from, float to, long duration, long offsetTime,
                                    Interpolator interpolator,
                                    android.view.animation.Animation.AnimationListener listener) {
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // from and to are in degrees around the view's center; for example 0 to 180 gives a
            // half turn.
            RotateAnimation rotate = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // With a null interpolator the animation keeps its default one.
            if (interpolator != null) {
                rotate.setInterpolator(interpolator);
            }
            rotate.setDuration(duration);
            // Without fill-after the view is drawn unrotated again once the animation ends.
            rotate.setFillAfter(false);
            rotate.setStartOffset(offsetTime);
            if (listener != null) {
                rotate.setAnimationListener(listener);
            }
            view.startAnimation(rotate);
        }
    }

    /**
     * 从下边滑动到屏幕显示位置
     */
    public static void doSlidingInFromBottom(View view, float toY, boolean fillAfter) {
        // The offset becomes the start and 0 the end, so the view starts toY pixels away and
        // slides back to its layout position. Example: toY 200 starts 200 px below. The
        // slide-in-from-top overloads pass the same arguments, so the direction comes only from
        // the sign of toY.
        doSlidingAnim(view, 0, 0, toY, 0, 300, fillAfter, 0, null);
    }

    /**
     * 从下边滑动到屏幕显示位置
     */
    public static void doSlidingInFromBottom(View view, float toY, int duration, boolean fillAfter) {
        doSlidingAnim(view, 0, 0, toY, 0, duration, fillAfter, 0, null);
    }

    /**
     * 从下边滑动到屏幕显示位置
     */
    public static void doSlidingInFromBottom(View view, float toY, boolean fillAfter,
                                             android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0, toY, 0, 300, fillAfter, 0, listener);
    }

    /**
     * 从屏幕位置滑动至上边看不见的地方
     */
    public static void doSlidingOutFromTop(View view, float toY, boolean fillAfter) {
        // Moves from the layout position to toY pixels away; a negative toY moves it upward.
        // Unless fillAfter is true, the view is drawn back in place when the animation ends.
        doSlidingAnim(view, 0, 0, 0, toY, 300, fillAfter, 0, null);
    }

    /**
     * 从屏幕位置滑动至上边看不见的地方
     */
    public static void doSlidingOutFromTop(View view, float toY, boolean fillAfter, int duration,
                                           android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0, 0, toY, duration, fillAfter, 0, listener);
    }

    /**
     * 从屏幕位置滑动至上边看不见的地方
     */
    public static void doSlidingOutFromTop(View view, float toY, boolean fillAfter,
                                           android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0, 0, toY, 300, fillAfter, 0, listener);
    }

    /**
     * 从上边滑动到屏幕显示位置
     */
    public static void doSlidingInFromTop(View view, float toY, boolean fillAfter) {
        // Identical mapping to doSlidingInFromBottom; pass a negative toY to start above the
        // layout position.
        doSlidingAnim(view, 0, 0, toY, 0, 300, fillAfter, 0, null);
    }

    /**
     * 从上边滑动到屏幕显示位置
     */
    public static void doSlidingInFromTop(View view, float toY, boolean fillAfter, int duration) {
        doSlidingAnim(view, 0, 0, toY, 0, duration, fillAfter, 0, null);
    }

    /**
     * 从上边滑动到屏幕显示位置
     */
    public static void doSlidingInFromTop(View view, float toY, boolean fillAfter, int duration,
                                          android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0, toY, 0, duration, fillAfter, 0, listener);
    }

    public static void doSlidingOutFromBottom(View view, float toY, boolean fillAfter,
                                              android.view.animation.Animation.AnimationListener listener) {
        // Moves from the layout position toward toY; with the default 300 ms duration.
        doSlidingAnim(view, 0, 0, 0, toY, 300, fillAfter, 0, listener);
    }

    public static void doSlidingOutFromBottom(View view, float toY, int duration, boolean fillAfter,
                                              android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0, 0, toY, duration, fillAfter, 0, listener);
    }

    public static void doSlidingInFromLeft(View view, float fromX, boolean fillAfter) {
        // fromX is negated, so the caller passes a positive distance. Example: fromX 300 starts
        // 300 px left of the layout position and slides right to it over 1000 ms.
        doSlidingAnim(view, -fromX, 0, 0, 0, 1000, fillAfter, 0, null);
    }

    /**
     * 从左边滑动到屏幕显示位置
     */
    public static void doSlidingInFromLeft(View view, float fromX, boolean fillAfter, Interpolator interpolator) {
        doSlidingAnim(view, -fromX, 0, 0, 0, 1000, fillAfter, 0, null, interpolator);
    }

    public static void doSlidingInFromLeft(View view, float fromX, boolean fillAfter,
                                           android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, -fromX, 0, 0, 0, 1000, fillAfter, 0, listener);
    }

    /**
     * 滑动至左边不可见位置
     */
    public static void doSlidingOutToLeft(View view, float toX, boolean fillAfter) {
        // The target is -toX, so a positive toX moves the view that many pixels to the left over
        // 1000 ms.
        doSlidingAnim(view, 0, 0 - toX, 0, 0, 1000, fillAfter, 0, null);
    }

    public static void doSlidingOutToLeft(View view, float toX, boolean fillAfter, int startDelay) {
        doSlidingAnim(view, 0, 0 - toX, 0, 0, 1000, fillAfter, startDelay, null);
    }

    /**
     * 滑动至左边不可见位置
     */
    public static void doSlidingOutToLeft(View view, float toX, boolean fillAfter,
                                          android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0 - toX, 0, 0, 1000, fillAfter, 0, listener);
    }

    public static void doSlidingOutToLeft(View view, float toX, boolean fillAfter, int startDelay,
                                          android.view.animation.Animation.AnimationListener listener) {
        doSlidingAnim(view, 0, 0 - toX, 0, 0, 1000, fillAfter, startDelay, listener);
    }

    /**
     * 位移动画方法封装
     */
    public static void doSlidingAnim(View view, float fromX, float toX, float fromY, float toY, int duration,
                                     boolean fillAfter, int startDelay,
                                     android.view.animation.Animation.AnimationListener listener) {
        // The shared worker behind the sliding overloads: a null view is ignored, and any running
        // view animation is cancelled before the new one starts.
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // All four values are pixel offsets from the view's layout position, not screen
            // coordinates.
            TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
            translateAnimation.setDuration(duration);
            translateAnimation.setFillAfter(fillAfter);
            if (listener != null) {
                translateAnimation.setAnimationListener(listener);
            }
            // The delay is applied as a start offset, so the view keeps its previous drawing until
            // the translation begins.
            translateAnimation.setStartOffset(startDelay);
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * 位移动画方法封装（添加了插值器）
     */
    public static void doSlidingAnim(View view, float fromX, float toX, float fromY, float toY, int duration,
                                     boolean fillAfter, int startDelay,
                                     android.view.animation.Animation.AnimationListener listener,
                                     Interpolator interpolator) {
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
            translateAnimation.setDuration(duration);
            translateAnimation.setFillAfter(fillAfter);
            if (listener != null) {
                translateAnimation.setAnimationListener(listener);
            }
            // A null interpolator leaves the animation's default in place instead of clearing it.
            if (interpolator != null) {
                translateAnimation.setInterpolator(interpolator);
            }
            translateAnimation.setStartOffset(startDelay);
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * 淡入效果
     */
    public static void doFadeIn(View view) {
        doFadeIn(view, 300);
    }

    /**
     * 淡入效果
     */
    public static void doFadeIn(View view, int duration) {
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // Fades from 0 to 1 without fill-after; the view's own alpha property and visibility
            // are not changed, so a view that is not visible draws nothing.
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(duration);
            view.startAnimation(alpha);
        }
    }

    /**
     * 淡出效果
     */
    public static void doFadeOut(View view, int duration,
                                 android.view.animation.Animation.AnimationListener listener) {
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // Fades from 1 to 0 without fill-after, so when it ends the view is drawn at its own
            // alpha again; to keep it hidden, the listener has to change the view's visibility or
            // alpha.
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(duration);
            if (listener != null) {
                alpha.setAnimationListener(listener);
            }
            view.startAnimation(alpha);
        }
    }

    /**
     * 淡出效果
     */
    public static void doFadeOut(View view, android.view.animation.Animation.AnimationListener listener) {
        doFadeOut(view, 300, listener);
    }

    public static void doScaleAnim(View view, float fromX, float toX, float fromY, float toY, boolean fillAfter,
                                   Interpolator interpolator) {
        if (view == null) {
            return;
        } else {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            // This constructor takes the pivot in pixels, so it is the view's center; integer
            // division truncates it, and before layout both sizes are 0, which puts the pivot at
            // the top-left corner. The duration is fixed at 300 ms.
            ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, view.getWidth() / 2,
                    view.getHeight() / 2);
            animation.setDuration(300);
            animation.setFillAfter(fillAfter);
            if (interpolator != null) {
                animation.setInterpolator(interpolator);
            }
            view.startAnimation(animation);
        }
    }

    /**
     * view高度变化动画
     */
    public static void doHeightAnim(final View view, float startHeight, float endHeight) {
        // Unlike the view-animation helpers, this changes the real layout: each frame writes the
        // height into the layout params and requests layout, so the view must already have layout
        // params.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        valueAnimator.setTarget(view);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The round trip through toString and parseFloat gives back the same float, and
                // the cast truncates it. Example: 150.7 becomes a height of 150 px.
                params.height = (int) Float.parseFloat(animation.getAnimatedValue().toString());
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(300).start();
    }

    /**
     * 从三倍大小缩回原尺寸
     */
    public static void doEnlargeAnim(final View view, Animator.AnimatorListener listener) {
        // Uses 300 ms, no update listener, an OvershootInterpolator and no delay. Overshoot
        // carries the value past its end: the scale dips below 1 for a moment before it settles at
        // 1.
        doEnlargeAnim(view, 300, listener, null, new OvershootInterpolator(), 0);
    }

    /**
     * 从三倍大小缩回原尺寸
     */
    public static void doEnlargeAnim(final View view, int duration, Animator.AnimatorListener listener) {
        doEnlargeAnim(view, duration, listener, null, new OvershootInterpolator(), 0);
    }

    /**
     * 从三倍大小缩回原尺寸
     */
    public static void doEnlargeAnim(final View view, int duration, Animator.AnimatorListener listener,
                                     ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long startDelay) {

        // Scale runs from 3 down to 1, so the view starts three times its size. At half progress
        // with a linear interpolator the scale is 3 + (1 - 3) × 0.5 = 2.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(3f, 1f);
        valueAnimator.setTarget(view);
        // ValueAnimator treats a null interpolator as linear interpolation.
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX(Float.parseFloat(animation.getAnimatedValue().toString()));
                view.setScaleY(Float.parseFloat(animation.getAnimatedValue().toString()));
                view.requestLayout();
            }
        });

        // The caller's update listener is added after the built-in one, so on each frame it sees
        // the scale already applied.
        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
    }

    /**
     * 拉伸宽度变化动画
     */
    public static void doStretchWidthAnim(final View view, int startHeight, int endHeight, int duration,
                                          Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener,
                                          TimeInterpolator interpolator, long startDelay) {
        // Despite the parameter names, the values drive the width. Each frame writes the truncated
        // value into the layout params' width and requests layout, so the view needs layout
        // params.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        valueAnimator.setTarget(view);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (int) Float.parseFloat(animation.getAnimatedValue().toString());
                view.requestLayout();
            }
        });
        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
    }

    /**
     * 拉伸高度变化动画
     */
    public static void doStretchHeightAnim(final View view, int startHeight, int endHeight, int duration,
                                           Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener,
                                           TimeInterpolator interpolator, long startDelay) {
        // Same flow as the width version, applied to the layout height; a null interpolator keeps
        // the animator's default.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        valueAnimator.setTarget(view);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) Float.parseFloat(animation.getAnimatedValue().toString());
                view.requestLayout();
            }
        });
        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
    }

    /**
     * x位移动画
     */
    public static void doXAnim(final View view, int startX, int endX, int duration, Animator.AnimatorListener listener,
                               ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long startDelay) {
        // Each frame calls setX, which sets the view's left edge relative to its parent by
        // changing translationX. The change stays after the animation, unlike a view animation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, endX);
        valueAnimator.setTarget(view);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setX(Float.parseFloat(animation.getAnimatedValue().toString()));
                view.requestLayout();
            }

        });
        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
    }

    /**
     * 透明变化动画
     */
    public static ValueAnimator doFadeOut(final Handler handler, final View view, float startAlpha, int duration,
                                          Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener,
                                          TimeInterpolator interpolator, long startDelay) {
        // Fades from startAlpha to 0 and returns the animator so the caller can cancel it; the
        // handler must not be null, because every frame posts to it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startAlpha, 0f);
        valueAnimator.setTarget(view);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame is handed to the handler's thread, so the alpha is applied only when
                // that thread runs the Runnable.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The value is read when the Runnable runs, not when it was posted, so it
                        // may be a later frame than the one that posted it.
                        view.setAlpha(Float.parseFloat(animation.getAnimatedValue().toString()));
                        view.requestLayout();
                    }
                });

            }
        });

        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
        return valueAnimator;
    }

    /**
     * 透明变化动画
     */
    public static ValueAnimator doFadeIn(final Handler handler, final View view, float startAlpha, int duration,
                                         Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener,
                                         TimeInterpolator interpolator, long startDelay) {
        // Mirror of the Handler fade-out above: it animates from startAlpha up to 1, applies each
        // frame through the handler, and returns the animator.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startAlpha, 1f);
        valueAnimator.setTarget(view);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        view.setAlpha(Float.parseFloat(animation.getAnimatedValue().toString()));
                        view.requestLayout();
                    }
                });

            }
        });

        if (updateListener != null) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
        return valueAnimator;
    }

    public static void doUpDownAnim(View view, float startY, float endY,
                                    android.view.animation.Animation.AnimationListener listener) {
        // Timeline for one pass: fade in over 0–500 ms, move over 0–2000 ms, and fade out over
        // 1600–2000 ms, so the view has gone before the move stops. The pass then repeats once.
        AnimationSet animationSet = new AnimationSet(false);
        // startY and endY are pixel offsets from the layout position on the Y axis; X stays put.
        // Unlike most helpers here, a null view is not checked, and the running animation is not
        // cancelled first.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, startY, endY);
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0, 1);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
        translateAnimation.setDuration(2000);
        // An AnimationSet ignores its own repeat count, so each part repeats by itself. The fade
        // in is stretched to the 2000 ms pass so that all three restart together, and its
        // interpolator finishes it within the first 500 ms.
        alphaAnimationIn.setDuration(2000);
        alphaAnimationIn.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Progress is multiplied by four and capped at 1 before easing. Example: at 250
                // ms, input 0.125 becomes 0.5, which the ease maps to 0.5, so the view is half
                // visible.
                return new AccelerateDecelerateInterpolator().getInterpolation(Math.min(1f, input * 4));
            }
        });
        alphaAnimationOut.setDuration(400);
        alphaAnimationOut.setStartOffset(1600);
        translateAnimation.setRepeatCount(1);
        alphaAnimationIn.setRepeatCount(1);
        alphaAnimationOut.setRepeatCount(1);
        animationSet.addAnimation(alphaAnimationIn);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimationOut);
        animationSet.setRepeatCount(1);
        animationSet.setFillAfter(false);
        if (listener != null) {
            animationSet.setAnimationListener(listener);
        }
        view.startAnimation(animationSet);
    }

    /**
     * 滑动+渐显
     */
    public static void doSlidFadeIn(final View view, float startX, float endX, float startY, float endY, long duration,
                                    android.view.animation.Animation.AnimationListener listener) {
        // The move and the fade share one duration and keep their own default interpolators.
        // Without fill-after the view is drawn back at its layout position, at full alpha, once
        // the set ends.
        AnimationSet animationSet = new AnimationSet(false);

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        translateAnimation.setDuration(duration);
        alphaAnimation.setDuration(duration);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        if (listener != null) {
            animationSet.setAnimationListener(listener);
        }

        view.startAnimation(animationSet);
    }

    /**
     * 滑动+渐隐
     */
    public static void doSlidFadeOut(final View view, float startX, float endX, float startY, float endY, long duration,
                                     android.view.animation.Animation.AnimationListener listener) {
        // Same as the slide-in above but fades from 1 to 0; without fill-after the view reappears
        // at its layout position when it ends.
        AnimationSet animationSet = new AnimationSet(false);

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        translateAnimation.setDuration(duration);
        alphaAnimation.setDuration(duration);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        if (listener != null) {
            animationSet.setAnimationListener(listener);
        }

        view.startAnimation(animationSet);
    }

    /**
     * 缩放+旋转
     */
    public static void doScaleAndRotate(View view, float start, float end, long duration, int count) {
        AnimationSet animationSet = new AnimationSet(false);

        // The four-argument constructor scales about the view's top-left corner, while the
        // rotation below turns about its center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(start, end, start, end);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // The repeat count is one less than count, so the rotation runs count times in total;
        // count 1 gives a single turn.
        rotateAnimation.setRepeatCount(count - 1);
        // The count must not be 0, because the long division would throw. For example, a duration
        // of 3000 and a count of 3 gives three turns of 1000 ms each, as long as the scale.
        rotateAnimation.setDuration(duration / count);
        scaleAnimation.setDuration(duration);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);

        view.startAnimation(animationSet);
    }

    /**
     * 旋转+放大
     */
    public static AnimatorSet doScaleAndRotate(View view, int duration, Interpolator interpolator) {
        // Spins once while growing from 10% to full size. All three animators get the set's
        // duration and interpolator, and the returned set lets the caller cancel or listen.
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360);
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.1f, 1);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.1f, 1);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.playTogether(rotationAnimation, scaleAnimationX, scaleAnimationY);
        animatorSet.setTarget(view);

        animatorSet.start();

        return animatorSet;
    }

    /**
     * 自转并缩小，同时向指定view位置转移
     */
    public static AnimatorSet doRotateScaleTransToDistance(View view, View distanceView, int duration,
                                                           Animator.AnimatorListener listener) {
        // The pivot comes from the layout params, so they must hold explicit pixel sizes. Scaling
        // about this center keeps the center still, so the move below decides where it ends up.
        view.setPivotX(view.getLayoutParams().width / 2);
        view.setPivotY(view.getLayoutParams().height / 2);
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360);
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.1667f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.1667f);

        // Simplifies to getViewAbsX(distanceView) + distanceView width / 2 - view width / 2. This
        // places the view's center over the target's center. Example: target at 400, 100 wide,
        // view 60 wide gives endX = 400 + 50 - 30 = 420.
        float endX = view.getX()
                - (view.getX() + view.getLayoutParams().width / 2 - (BaseUtil.getViewAbsX(distanceView)
                + distanceView.getLayoutParams().width / 2));
        // Same centering on the Y axis, then moved up by the pixel value of 70 dp, because a
        // smaller Y is higher on screen.
        float endY = view.getY()
                - (view.getY() + view.getLayoutParams().height / 2 - (BaseUtil.getViewAbsY(distanceView)
                + distanceView.getLayoutParams().height / 2))
                - BaseUtil.dipToPix(view.getContext(), 70);
        // Position, rotation and the scale down to about one sixth all run together over the same
        // duration.
        ObjectAnimator transToDAnimationX = ObjectAnimator.ofFloat(view, View.X, view.getX(), endX);
        ObjectAnimator transToDAnimationY = ObjectAnimator.ofFloat(view, View.Y, view.getY(), endY);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setDuration(duration);
        animatorSet.playTogether(rotationAnimation, scaleAnimationX, scaleAnimationY, transToDAnimationX,
                transToDAnimationY);
        animatorSet.setTarget(view);
        if (listener != null) {
            animatorSet.addListener(listener);
        }

        animatorSet.start();

        return animatorSet;
    }

    /**
     * 使用ObjectAnimator执行旋转动画
     */
    public static void doRotateByObjAnim(View view, int degree, int duration, int startDelay,
                                         Interpolator interpolator) {
        // Starts from the current rotation, so back-to-back calls continue smoothly; degree is an
        // absolute target. Example: from 90 with degree 180, the view turns 90 degrees.
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), degree);
        rotationAnimation.setDuration(duration);
        if (interpolator != null) {
            rotationAnimation.setInterpolator(interpolator);
        }
        rotationAnimation.setStartDelay(startDelay);

        rotationAnimation.start();
    }

    public static void doSlidingInFromLeft(View view, int startX, int endX, int duration, int startDelay,
                                           Interpolator interpolator, Animator.AnimatorListener listener) {
        // The jump to startX happens at once, before any start delay, so the view waits at startX
        // until the animation begins; the final X stays in place afterwards.
        view.setX(startX);
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(view, View.X, view.getX(), endX);
        objAnimator.setDuration(duration);
        objAnimator.setStartDelay(startDelay);
        if (interpolator != null) {
            objAnimator.setInterpolator(interpolator);
        }
        if (listener != null) {
            objAnimator.addListener(listener);
        }
        objAnimator.start();
    }

}
