/*
 * Stand-in for the native engine's size type (the engine can't be had here).
 */
package com.wiyun.engine.types;

public class WYSize {
    public float width;
    public float height;

    public WYSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
