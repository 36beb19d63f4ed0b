/*
 * Stand-in for the native engine's frame-animation sprite base (the engine can't be had here).
 */
package com.wiyun.engine.afcanim;

import com.wiyun.engine.nodes.Node;

public class AFCSprite extends Node {
    public interface IAFCSpriteCallback {
        void onAFCAnimationEnded(int index);

        void onAFCAnimationFrameChanged(int index);
    }
}
