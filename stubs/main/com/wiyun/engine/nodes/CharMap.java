/*
 * Stand-in for the native engine's character map (the engine can't be had here): which part of a
 * digit image each character code shows.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.Map;

public class CharMap {
    final Map<Integer, WYRect> rects = new HashMap<Integer, WYRect>();

    public static CharMap make() {
        return new CharMap();
    }

    public CharMap autoRelease() {
        return this;
    }

    public void mapChar(WYRect rect, int charCode) {
        rects.put(charCode, rect);
    }
}
