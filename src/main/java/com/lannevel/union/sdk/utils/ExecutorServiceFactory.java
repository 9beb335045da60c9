/*
 * Hands out one lazily created fixed-size thread pool shared by every caller. The synchronized
 * getter stops two threads that call it first at the same time from each building a pool.
 */
package com.lannevel.union.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {

    private static ExecutorService threadPool;

    /**
     * One shared fixed pool, made with the size of the first call.
     */
    public static synchronized ExecutorService getThreadPool(int size) {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(size);
        }
        return threadPool;
    }
}
