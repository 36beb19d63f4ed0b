/*
 * Stand-in for the native engine's action manager (the engine can't be had here): advances the
 * running actions every frame and calls an action's callback once when it ends.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActionManager {
    private static ActionManager instance;

    private static class Running {
        final Node node;
        final IntervalAction action;
        float elapsed;

        Running(Node node, IntervalAction action) {
            this.node = node;
            this.action = action;
        }
    }

    private final List<Running> running = new ArrayList<Running>();
    private final Set<Node> paused = new HashSet<Node>();

    public static ActionManager getInstance() {
        if (instance == null) instance = new ActionManager();
        return instance;
    }

    public void pauseAllActions(Node node) {
        paused.add(node);
    }

    public void resumeAllActions(Node node) {
        paused.remove(node);
    }

    void add(Node node, Action action) {
        IntervalAction interval = (IntervalAction) action;
        interval.startWithTarget(node);
        running.add(new Running(node, interval));
    }

    void removeAll(Node node) {
        running.removeIf(r -> r.node == node);
        paused.remove(node);
    }

    void tick(float dt) {
        for (Running r : new ArrayList<Running>(running)) {
            if (paused.contains(r.node) || !running.contains(r)) continue;
            r.elapsed += dt;
            float duration = r.action.getDuration();
            float t = duration > 0 ? Math.min(1, r.elapsed / duration) : 1;
            r.action.update(t);
            if (t >= 1) {
                running.remove(r);
                r.action.stop();
            }
        }
    }
}
