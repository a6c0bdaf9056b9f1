package com.selrilin.sdk.chat.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Worker threads of the SDK, made once through LCPoolFactory. */
public class LCPoolManager implements ILCPoolManager {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private LCPoolManager() {
    }

    @Override
    public void addTask(Runnable task) {
        pool.execute(task);
    }
}
