/*
 * Stand-in for the native engine's layer (the engine can't be had here): a window-sized node
 * whose position is its origin; scaling is about its centre.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
    public Layer() {
        positionsOrigin = true;
        WYSize size = Director.getInstance().getWindowSize();
        setContentSize(size.width, size.height);
    }
}
