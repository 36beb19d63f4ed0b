/*
 * Stand-in for the native engine's timed action (the engine can't be had here): update(t) sets
 * the target's state at progress t, from 0 at the start to 1 at the end.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class IntervalAction extends Action {
    protected final float duration;
    protected Node target;

    protected IntervalAction(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public void startWithTarget(Node target) {
        this.target = target;
    }

    public void update(float t) {
    }
}
