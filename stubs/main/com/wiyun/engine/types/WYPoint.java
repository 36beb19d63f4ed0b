/*
 * Stand-in for the native engine's point type (the engine can't be had here).
 */
package com.wiyun.engine.types;

public class WYPoint {
    public float x;
    public float y;

    public WYPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
