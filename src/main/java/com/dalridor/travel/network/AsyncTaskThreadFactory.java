package com.dalridor.travel.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link java.util.concurrent.ThreadFactory} that names its threads "AsyncTask #n".
 */
class AsyncTaskThreadFactory implements ThreadFactory {
    /**
     * Numbering starts at 1 and is atomic, so threads created at the same time still get distinct
     * names.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
    }
}
