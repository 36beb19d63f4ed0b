/*
 * Stand-in for the native engine's texture (the engine can't be had here): nothing is uploaded;
 * it knows its drawable's name and its size, read from the PNG header.
 */
package com.wiyun.engine.opengl;

import com.wiyun.engine.nodes.Director;

public class Texture2D {
    private final String name;
    private final int width, height;

    private Texture2D(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public static Texture2D makePNG(int resId) {
        int[] size = TextureManager.getInstance().size(resId);
        return new Texture2D(Director.getInstance().getContext().getResources().getResourceEntryName(resId), size[0], size[1]);
    }

    public Texture2D autoRelease() {
        return this;
    }

    public void setAntiAlias(boolean antiAlias) {
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
