/*
 * Stand-in for the native engine's sequence (the engine can't be had here): the second action
 * starts when the first ends.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
    private final IntervalAction first, second;
    private boolean secondStarted;

    private Sequence(IntervalAction first, IntervalAction second) {
        super(first.getDuration() + second.getDuration());
        this.first = first;
        this.second = second;
    }

    public static Sequence make(IntervalAction first, IntervalAction second) {
        return new Sequence(first, second);
    }

    @Override
    public void startWithTarget(Node target) {
        super.startWithTarget(target);
        secondStarted = false;
        first.startWithTarget(target);
    }

    @Override
    public void update(float t) {
        float split = duration > 0 ? first.getDuration() / duration : 1;
        if (t < split) {
            first.update(t / split);
            return;
        }
        if (!secondStarted) {
            first.update(1);
            second.startWithTarget(target);
            secondStarted = true;
        }
        second.update(split < 1 ? (t - split) / (1 - split) : 1);
    }
}
