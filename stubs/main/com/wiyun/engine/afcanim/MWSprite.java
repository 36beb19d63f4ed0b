/*
 * Stand-in for the native engine's frame-animation sprite (the engine can't be had here). The
 * animation data is not read: every animation has FRAMES frames. Frames advance only through
 * tick(dt), one each unit interval; a looping animation starts over after its last frame, any
 * other holds it. The callback hears of each arrival at the last frame.
 */
package com.wiyun.engine.afcanim;

import com.wiyun.engine.opengl.Texture2D;

public class MWSprite extends AFCSprite {
    public static final int FRAMES = 8;
    private Texture2D texture;
    private int animation, frame;
    private float unitInterval = 0.1f, pending;
    private boolean loop, paused;
    private IAFCSpriteCallback callback;

    public static MWSprite make(int animationResId, int startAnimation, Texture2D... textures) {
        MWSprite sprite = new MWSprite();
        sprite.texture = textures[0];
        sprite.setContentSize(textures[0].getWidth(), textures[0].getHeight());
        sprite.playAnimation(startAnimation);
        return sprite;
    }

    public Texture2D getTexture() {
        return texture;
    }

    public int getAnimation() {
        return animation;
    }

    public void playAnimation(int index) {
        animation = index;
        frame = 0;
        pending = 0;
    }

    public void setFrameIndex(int index) {
        frame = Math.max(0, Math.min(FRAMES - 1, index));
        pending = 0;
    }

    public int getCurrentFrame() {
        return frame;
    }

    public int getFrameCount() {
        return FRAMES;
    }

    public void setUnitInterval(float seconds) {
        unitInterval = seconds;
    }

    public void setShouldLoop(boolean loop) {
        this.loop = loop;
    }

    public void setForceTickMode(boolean force) {
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setAFCSpriteCallback(IAFCSpriteCallback callback) {
        this.callback = callback;
    }

    public void tick(float dt) {
        if (paused) return;
        pending += dt;
        while (pending >= unitInterval) {
            pending -= unitInterval;
            if (frame < FRAMES - 1) {
                frame++;
                if (frame == FRAMES - 1 && callback != null) callback.onAFCAnimationEnded(animation);
            } else if (loop) {
                frame = 0;
            }
        }
    }
}
