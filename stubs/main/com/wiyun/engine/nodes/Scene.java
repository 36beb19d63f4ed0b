/*
 * Stand-in for the native engine's scene (the engine can't be had here): the root the Director
 * runs, draws and hands touches and keys to.
 */
package com.wiyun.engine.nodes;

public class Scene extends Layer {
    /** The scene to run after dt more seconds of this one; a transition hands over when done. */
    protected Scene transitionStep(float dt) {
        return this;
    }
}
