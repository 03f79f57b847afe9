package com.zero.zerolib.common.iface;

/**
 * Told when an animation of AnimationUtils ends
 */
public interface AnimationListener {

    void onAnimationEnd();
}
