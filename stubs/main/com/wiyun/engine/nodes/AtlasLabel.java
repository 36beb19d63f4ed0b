/*
 * Stand-in for the native engine's image-font label (the engine can't be had here): its size is
 * the sum of the mapped glyphs of its text; characters the map lacks take no room.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class AtlasLabel extends Node {
    private CharMap map;
    private String text;

    public static AtlasLabel make(String text, Texture2D texture, CharMap map) {
        AtlasLabel label = new AtlasLabel();
        label.map = map;
        label.setText(text);
        return label;
    }

    public void setText(String text) {
        this.text = text;
        float width = 0, height = 0;
        for (int i = 0; i < text.length(); i++) {
            WYRect rect = map.rects.get((int) text.charAt(i));
            if (rect == null) continue;
            width += rect.width;
            height = Math.max(height, rect.height);
        }
        setContentSize(width, height);
    }

    public String getText() {
        return text;
    }
}
