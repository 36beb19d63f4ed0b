/*
 * Stand-in for the native engine's sprite (the engine can't be had here): a node the size of its
 * image, or of the part of the image its texture rect selects.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
    private Texture2D texture;
    private WYRect textureRect;

    public static Sprite make(int resId) {
        return make(Texture2D.makePNG(resId));
    }

    public static Sprite make(Texture2D texture) {
        Sprite sprite = new Sprite();
        sprite.texture = texture;
        sprite.setContentSize(texture.getWidth(), texture.getHeight());
        return sprite;
    }

    public static Sprite make(Texture2D texture, WYRect rect) {
        Sprite sprite = make(texture);
        sprite.setTextureRect(rect);
        return sprite;
    }

    public void setTextureRect(WYRect rect) {
        textureRect = rect;
        setContentSize(rect.width, rect.height);
    }

    /** The part of the image shown, or null for all of it. */
    public WYRect getTextureRect() {
        return textureRect;
    }

    public Texture2D getTexture() {
        return texture;
    }
}
