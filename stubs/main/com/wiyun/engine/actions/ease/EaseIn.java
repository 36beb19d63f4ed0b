/*
 * Stand-in for the native engine's ease-in (the engine can't be had here): the inner action's
 * progress follows t to the power of the rate.
 */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

public class EaseIn extends IntervalAction {
    private final IntervalAction inner;
    private final float rate;

    private EaseIn(IntervalAction inner, float rate) {
        super(inner.getDuration());
        this.inner = inner;
        this.rate = rate;
    }

    public static EaseIn make(IntervalAction inner, float rate) {
        return new EaseIn(inner, rate);
    }

    @Override
    public void startWithTarget(Node target) {
        super.startWithTarget(target);
        inner.startWithTarget(target);
    }

    @Override
    public void update(float t) {
        inner.update((float) Math.pow(t, rate));
    }
}
