/*
 * Stand-in for the native engine's node callbacks (the engine can't be had here).
 */
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
    void jDraw();

    void jOnEnter();

    void jOnEnterTransitionDidFinish();

    void jOnExit();
}
