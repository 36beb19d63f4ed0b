/*
 * Stand-in for the native engine's rectangle type (the engine can't be had here).
 */
package com.wiyun.engine.types;

public class WYRect {
    public final float x, y, width, height;

    private WYRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static WYRect make(float x, float y, float width, float height) {
        return new WYRect(x, y, width, height);
    }
}
