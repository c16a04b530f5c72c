package com.jaldedex.smart.community.cloudtalk.general.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Named timers. Each tick runs on the main thread and is numbered from 1. A timer with a count
 * removes itself after that many ticks; count 0 ticks until destoryExTimer. Registering a name that
 * is already running replaces the old timer.
 */
public class ExTimerManage {

    private static final Map<String, ExTimer> exTimers = new HashMap<>();

    public interface TimerRun {
        void run(String name, int count);
    }

    /**
     * @param count  number of ticks, 0 for no limit
     * @param delay  ms before the first tick
     * @param period ms between ticks
     */
    public static void registerExTimer(String name, int count, int delay, int period, TimerRun timerRun) {
        synchronized (exTimers) {
            destoryExTimer(name);
            ExTimer exTimer = new ExTimer(name, count, period, timerRun);
            exTimers.put(name, exTimer);
            exTimer.handler.postDelayed(exTimer, delay);
        }
    }

    /**
     * Returns the running timer of that name, or null.
     */
    public static ExTimer exTimers_find(String name) {
        synchronized (exTimers) {
            return exTimers.get(name);
        }
    }

    public static void destoryExTimer(String name) {
        synchronized (exTimers) {
            ExTimer exTimer = exTimers.remove(name);
            if (exTimer != null) {
                exTimer.cancelled = true;
                exTimer.handler.removeCallbacks(exTimer);
            }
        }
    }

    public static class ExTimer implements Runnable {
        private final String name;
        private final int count;
        private final int period;
        private final TimerRun timerRun;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int tick = 0;
        private boolean cancelled = false;

        private ExTimer(String name, int count, int period, TimerRun timerRun) {
            this.name = name;
            this.count = count;
            this.period = period;
            this.timerRun = timerRun;
        }

        @Override
        public void run() {
            int current;
            synchronized (exTimers) {
                if (cancelled) {
                    return;
                }
                current = ++tick;
                if (count > 0 && current >= count) {
                    exTimers.remove(name);
                } else {
                    handler.postDelayed(this, period);
                }
            }
            timerRun.run(name, current);
        }
    }
}
