/*
 * Stand-in for the native engine's action (the engine can't be had here).
 */
package com.wiyun.engine.actions;

public class Action {
    public interface Callback {
        void onStart(int actionId);

        void onStop(int actionId);

        void onUpdate(int actionId, float t);
    }

    private Callback callback;

    public Action autoRelease() {
        return this;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Called once when the action ends. */
    public void stop() {
        if (callback != null) callback.onStop(0);
    }
}
