/*
 * Stand-in for the native engine's texture cache (the engine can't be had here): keeps each
 * drawable's image size once read. The images are drawn for density 1.5 (drawable-hdpi), so,
 * as Android decodes them, their size follows the screen's density.
 */
package com.wiyun.engine.opengl;

import android.content.res.Resources;

import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private static TextureManager instance;
    private final Map<Integer, int[]> sizes = new HashMap<Integer, int[]>();

    public static TextureManager getInstance() {
        if (instance == null) instance = new TextureManager();
        return instance;
    }

    public void removeTexture(int resId) {
        sizes.remove(resId);
    }

    /** Width and height from the PNG's header (the IHDR chunk starts 8 bytes in), scaled to the screen. */
    int[] size(int resId) {
        int[] size = sizes.get(resId);
        if (size != null) return size;
        Resources resources = Director.getInstance().getContext().getResources();
        float scale = resources.getDisplayMetrics().density / 1.5f;
        try (DataInputStream in = new DataInputStream(resources.openRawResource(resId))) {
            in.skipBytes(16);
            size = new int[] { Math.round(in.readInt() * scale), Math.round(in.readInt() * scale) };
        } catch (IOException e) {
            throw new IllegalStateException("drawable " + resId, e);
        }
        sizes.put(resId, size);
        return size;
    }
}
