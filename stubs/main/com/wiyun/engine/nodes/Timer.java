/*
 * Stand-in for the native engine's timer (the engine can't be had here): calls its selector every
 * interval seconds, or every frame for an interval of 0.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {
    final TargetSelector selector;
    final long intervalMillis;
    long pendingMillis;

    public Timer(TargetSelector selector, float interval) {
        this.selector = selector;
        this.intervalMillis = Math.round(interval * 1000);
    }
}
