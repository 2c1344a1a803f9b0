/*
 * Keeps one lazily created executor shared by all callers; each getInstance call swaps in a thread
 * factory with the given name, which affects only threads created afterward.
 */
package com.fenvirix.appunion.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private static ThreadPoolExecutor executor;

    protected ThreadPoolManager() {
        // With an unbounded queue, extra work waits in the queue instead of growing the pool past
        // its single core thread.
        executor=new ThreadPoolExecutor(1, 6, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory("ThreadExecutor"));

    }
    public static ThreadPoolManager getInstance(String name) {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        if (null != executor) {
            executor.setThreadFactory(new NamedThreadFactory(name));
        }
        return instance;
    }
    public void execute(Runnable run) {
        if (null != executor && !executor.isShutdown()){
            executor.execute(run);
        }
    }
}
