/*
 * Stand-in for the native engine's fade-out action (the engine can't be had here): alpha from its
 * value at the start down to 0.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction {
    private int from;

    private FadeOut(float duration) {
        super(duration);
    }

    public static FadeOut make(float duration) {
        return new FadeOut(duration);
    }

    @Override
    public void startWithTarget(Node target) {
        super.startWithTarget(target);
        from = target.getAlpha();
    }

    @Override
    public void update(float t) {
        target.setAlpha(Math.round(from * (1 - t)));
    }
}
