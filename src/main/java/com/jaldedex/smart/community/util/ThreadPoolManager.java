/*
 * Runs background tasks on one cached thread pool that the whole app shares. The pool is created
 * on first use.
 */
package com.jaldedex.smart.community.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private ExecutorService executor;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public synchronized void initThreadPool() {
        // Guarded by synchronized so two first callers cannot create two pools. A pool that was
        // shut down is replaced.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public void executeRunable(Runnable runnable) {
        // Creates the pool if needed, so submitting needs no earlier init call.
        initThreadPool();
        executor.execute(runnable);
    }
}
