/*
 * Holds one process-wide fixed thread pool of twenty threads per available processor, created when
 * the class loads; getInstance returns it and executeTask queues Runnables on it.
 */
package com.lk.trevo.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private ExecutorService service;
    private static final ThreadPoolManager manager = new ThreadPoolManager();

    private ThreadPoolManager() {
        service = Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors()) * 20);
    }

    public static ThreadPoolManager getInstance() {
        return manager;
    }

    public void executeTask(Runnable r) {
        service.execute(r);
    }
}
