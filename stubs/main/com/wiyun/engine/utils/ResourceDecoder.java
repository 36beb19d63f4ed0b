/*
 * Stand-in for the native engine's resource decoder hook (the engine can't be had here).
 */
package com.wiyun.engine.utils;

public interface ResourceDecoder {
    byte[] decode(byte[] data);
}
