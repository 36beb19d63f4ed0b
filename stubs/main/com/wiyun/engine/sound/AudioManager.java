/*
 * Stand-in for the native engine's audio (the engine can't be had here): nothing is heard; it
 * keeps the background music playing and the effects played, by raw resource id.
 */
package com.wiyun.engine.sound;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
    private static int backgroundMusic;
    private static List<Integer> effects = new ArrayList<Integer>();

    public static void preloadEffect(int resId, int count) {
    }

    public static void playBackgroundMusic(int resId) {
        backgroundMusic = resId;
    }

    public static void stopBackgroundMusic() {
        backgroundMusic = 0;
    }

    public static void playEffect(int resId) {
        effects.add(resId);
    }

    /** The raw id of the music playing, or 0. */
    public static int getBackgroundMusic() {
        return backgroundMusic;
    }

    public static List<Integer> getPlayedEffects() {
        return effects;
    }
}
