/*
 * Stand-in for the native engine's cross-fade (the engine can't be had here): a scene that hands
 * over to the next one once its duration has passed.
 */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class CrossFadeTransition extends Scene {
    private final float duration;
    private final Scene next;
    private float elapsed;

    private CrossFadeTransition(float duration, Scene next) {
        this.duration = duration;
        this.next = next;
    }

    public static CrossFadeTransition make_2(float duration, Scene next) {
        return new CrossFadeTransition(duration, next);
    }

    @Override
    protected Scene transitionStep(float dt) {
        elapsed += dt;
        return elapsed >= duration ? next : this;
    }
}
