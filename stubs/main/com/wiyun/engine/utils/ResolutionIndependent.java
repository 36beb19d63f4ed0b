/*
 * Stand-in for the native engine's density helper (the engine can't be had here).
 */
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

public class ResolutionIndependent {
    /** Density-independent units to pixels, at the density handed to the Director. */
    public static float resolveDp(int dp) {
        return dp * Director.getDefaultInDensity();
    }
}
