package com.selrilin.sdk.chat.core;

/** The SDK's own worker threads (long-running chat work, kept off the app's short-task pool). */
public interface ILCPoolManager {
    void addTask(Runnable task);
}
