/*
 * Stand-in for the native engine's spawn (the engine can't be had here): both actions run at
 * once, and the spawn lasts as long as the longer one.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends IntervalAction {
    private final IntervalAction one, two;

    private Spawn(IntervalAction one, IntervalAction two) {
        super(Math.max(one.getDuration(), two.getDuration()));
        this.one = one;
        this.two = two;
    }

    public static Spawn make(IntervalAction one, IntervalAction two) {
        return new Spawn(one, two);
    }

    @Override
    public void startWithTarget(Node target) {
        super.startWithTarget(target);
        one.startWithTarget(target);
        two.startWithTarget(target);
    }

    @Override
    public void update(float t) {
        one.update(part(t, one));
        two.update(part(t, two));
    }

    private float part(float t, IntervalAction action) {
        return action.getDuration() > 0 ? Math.min(1, t * duration / action.getDuration()) : 1;
    }
}
