package com.fenvirix.appunion.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs load tasks on ThreadPoolManager. A task that is already waiting or running is not queued
 * again; it is forgotten when its run ends or when removeTask is called.
 */
public class LoadTaskManager {
    private static final LoadTaskManager instance = new LoadTaskManager();
    private final Set<Runnable> tasks = new HashSet<>();

    public static LoadTaskManager getInstance() {
        return instance;
    }

    public void addTask(final Runnable task) {
        synchronized (tasks) {
            // Tasks are deduplicated through equals and hashCode, so the same Runnable instance is
            // queued only once. The lock covers only the set, not the submit to the pool.
            if (!tasks.add(task)) {
                return;
            }
        }
        ThreadPoolManager.getInstance("LoadTaskManager").execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    removeTask(task);
                }
            }
        });
    }

    public void removeTask(Runnable task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }
}
