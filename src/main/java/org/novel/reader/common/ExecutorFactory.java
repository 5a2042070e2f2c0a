/*
 * Keeps one fixed thread pool per name in a concurrent map, and computeIfAbsent creates it
 * atomically the first time the name is asked for. A later call with the same name returns that
 * pool and ignores its own thread count. The threads are daemons named after the key, so they
 * never keep the process alive.
 */
package org.novel.reader.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Named background executors: one a name, made on its first use, with that many threads. */
public final class ExecutorFactory {
    private static final Map<String, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private ExecutorFactory() {
    }

    public static ExecutorService create(String name, int threads) {
        return EXECUTORS.computeIfAbsent(name, key -> Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, key);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
