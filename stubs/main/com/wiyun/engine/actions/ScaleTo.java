/*
 * Stand-in for the native engine's scale action (the engine can't be had here).
 */
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
    private final float from, to;

    private ScaleTo(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    public static ScaleTo make(float duration, float from, float to) {
        return new ScaleTo(duration, from, to);
    }

    @Override
    public void update(float t) {
        target.scale(from + (to - from) * t);
    }
}
