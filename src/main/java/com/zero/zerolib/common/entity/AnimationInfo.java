package com.zero.zerolib.common.entity;

import android.graphics.PointF;

/**
 * Where and how an icon pops: from the start point and alpha to the end ones, after the offset time
 */
public class AnimationInfo {

    private PointF startPoint;
    private PointF endPoint;
    private float startAlpha;
    private float endAlpha;
    private long offsetTime;

    public AnimationInfo(PointF startPoint, PointF endPoint, float startAlpha, float endAlpha, long offsetTime) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.offsetTime = offsetTime;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public long getOffsetTime() {
        return offsetTime;
    }
}
