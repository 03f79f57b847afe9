package com.zero.zerolib.common.iface;

/**
 * A view that animates itself
 */
public interface AnimViewIFace {

    void setSpeed(int speed);

    void pause();
}
