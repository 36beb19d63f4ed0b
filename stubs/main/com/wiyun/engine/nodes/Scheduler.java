/*
 * Stand-in for the native engine's scheduler (the engine can't be had here). Timers are global:
 * they run, whichever scene is showing, until unscheduled.
 */
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
    private static Scheduler instance;
    private final List<Timer> timers = new ArrayList<Timer>();

    public static Scheduler getInstance() {
        if (instance == null) instance = new Scheduler();
        return instance;
    }

    public void schedule(Timer timer) {
        if (!timers.contains(timer)) timers.add(timer);
    }

    public void unschedule(Timer timer) {
        timers.remove(timer);
    }

    /** Runs the timers due after elapsedMillis more of game time. */
    void tick(long elapsedMillis) {
        for (Timer timer : new ArrayList<Timer>(timers)) {
            if (timer.intervalMillis == 0) {
                if (timers.contains(timer)) timer.selector.invoke(elapsedMillis / 1000f);
                continue;
            }
            timer.pendingMillis += elapsedMillis;
            while (timer.pendingMillis >= timer.intervalMillis && timers.contains(timer)) {
                timer.pendingMillis -= timer.intervalMillis;
                timer.selector.invoke(timer.intervalMillis / 1000f);
            }
        }
    }
}
