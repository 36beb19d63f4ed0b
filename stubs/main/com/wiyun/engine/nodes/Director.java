/*
 * Stand-in for the native engine's director (the engine can't be had here). It runs one scene at
 * a time and, on a frame loop on the main looper (one frame each 20 ms of game time), runs the
 * scheduler's timers, the actions and transitions. Touches go to the touch-enabled nodes of the
 * running scene, front-most first, until one consumes them; keys go the same way to key-enabled
 * nodes, and a key no node handles goes back to the activity.
 */
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResourceDecoder;

import java.util.ArrayList;
import java.util.List;

public class Director {
    static final long FRAME_MILLIS = 20;
    private static Director instance;
    private static float density = 1;
    private static ResourceDecoder decoder;

    private Context context;
    private float width, height;
    private Scene running;
    private List<Node> touchReceivers = new ArrayList<Node>();
    private boolean looping;
    private long lastFrame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            tick(now - lastFrame);
            lastFrame = now;
            if (looping) handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public static Director getInstance() {
        if (instance == null) instance = new Director();
        return instance;
    }

    public static void setDefaultInDensity(float value) {
        density = value;
    }

    public static float getDefaultInDensity() {
        return density;
    }

    /** Kept for the engine's loader; the placeholder resources are plain files, read without it. */
    public static void setResourceDecoder(ResourceDecoder resourceDecoder) {
        decoder = resourceDecoder;
    }

    /** Called by the surface view: the window is the display, in landscape. */
    public void attach(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        width = Math.max(metrics.widthPixels, metrics.heightPixels);
        height = Math.min(metrics.widthPixels, metrics.heightPixels);
        resume();
    }

    public Context getContext() {
        return context;
    }

    public WYSize getWindowSize() {
        return new WYSize(width, height);
    }

    public WYPoint convertToGL(float x, float y) {
        return new WYPoint(x, height - y);
    }

    public void runWithScene(Scene scene) {
        running = scene;
    }

    /** The scene replaced is cleaned up: the actions of its nodes stop. */
    public void replaceScene(Scene scene) {
        if (running != null && running != scene) running.stopActions();
        running = scene;
    }

    public Scene getRunningScene() {
        return running;
    }

    public void pause() {
        looping = false;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        if (looping) return;
        looping = true;
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void resumeUI() {
    }

    public void end() {
        pause();
        if (context instanceof Activity) ((Activity) context).finish();
    }

    void tick(long elapsedMillis) {
        Scheduler.getInstance().tick(elapsedMillis);
        ActionManager.getInstance().tick(elapsedMillis / 1000f);
        if (running != null) running = running.transitionStep(elapsedMillis / 1000f);
    }

    private List<Node> receivers(boolean keys) {
        List<Node> found = new ArrayList<Node>();
        if (running != null) collect(running, keys, found);
        return found;
    }

    private static void collect(Node node, boolean keys, List<Node> found) {
        if (keys ? node.keyEnabled : node.touchEnabled) found.add(node);
        for (Node child : node.getChildren()) collect(child, keys, found);
    }

    /**
     * Hands a touch to the touch-enabled nodes, front-most first, until one consumes it. A touch
     * goes on to the nodes that were listening when the finger went down.
     */
    public void dispatchTouch(MotionEvent event) {
        Scene scene = running;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touchReceivers = receivers(false);
        List<Node> nodes = touchReceivers;
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Node node = nodes.get(i);
            if (!node.touchEnabled || !node.isIn(scene)) continue;
            boolean consumed;
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                consumed = node.wyTouchesBegan(event);
                break;
            case MotionEvent.ACTION_MOVE:
                consumed = node.wyTouchesMoved(event);
                break;
            default:
                consumed = node.wyTouchesEnded(event);
                break;
            }
            if (consumed) return;
        }
    }

    /** Returns true when a key-enabled node handled the key, which it shows by returning false. */
    public boolean dispatchKey(KeyEvent event) {
        Scene scene = running;
        List<Node> nodes = receivers(true);
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Node node = nodes.get(i);
            if (!node.keyEnabled || !node.isIn(scene)) continue;
            boolean passOn = event.getAction() == KeyEvent.ACTION_DOWN ? node.wyKeyDown(event) : node.wyKeyUp(event);
            if (!passOn) return true;
        }
        return false;
    }
}
