/*
 * Holds a plain set of animation values with getters and setters and no logic: start and end
 * alpha, absolute and relative translations, a duration and an interpolator. Nothing is checked or
 * clamped, and callers read only the values they need.
 */
package com.zero.zerolib.common.entity;

import android.animation.TimeInterpolator;

/**
 * The start ("By") and end values of a view animation. A new one leaves the view as it is.
 */
public class Animation {

    /**
     * Both alpha values start at 1, so an unset animation keeps the view fully opaque. The
     * translations and the duration default to 0.
     */
    private float alphaBy = 1;
    private float alphaTo = 1;
    private float translationX;
    private float translationY;
    private float translationXBy;
    private float translationYBy;
    private long duration;
    /**
     * Stays null until set, because the class supplies no default interpolator.
     */
    private TimeInterpolator interpolator;

    public float getAlphaBy() {
        return alphaBy;
    }

    public void setAlphaBy(float alphaBy) {
        this.alphaBy = alphaBy;
    }

    public float getAlphaTo() {
        return alphaTo;
    }

    public void setAlphaTo(float alphaTo) {
        this.alphaTo = alphaTo;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    public float getTranslationXBy() {
        return translationXBy;
    }

    public void setTranslationXBy(float translationXBy) {
        this.translationXBy = translationXBy;
    }

    public float getTranslationYBy() {
        return translationYBy;
    }

    public void setTranslationYBy(float translationYBy) {
        this.translationYBy = translationYBy;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }
}
