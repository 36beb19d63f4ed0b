/*
 * Stand-in for the native engine's colour layer (the engine can't be had here): a window-sized
 * layer; its tint is not drawn.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
    public ColorLayer() {
    }

    public ColorLayer(WYColor4B color) {
    }
}
