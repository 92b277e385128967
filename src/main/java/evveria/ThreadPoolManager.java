/*
 * Wraps one shared ThreadPoolExecutor, created on the first getInstance call through a holder
 * class, that runs submitted Runnables on named worker threads.
 */
package evveria;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private final ThreadPoolExecutor executor;

    private static class ThreadPoolFactory implements ThreadFactory {
        private int threadCount = 0;
        @Override
        public Thread newThread(Runnable runnable) {
            // Post-increment numbers threads from 0, so the first one is named
            // "ThreadPoolManager-Thread-0".
            Thread thread = new Thread(runnable, "ThreadPoolManager-Thread-" + threadCount++);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }

    private abstract static class ThreadPoolManagerHolder {
        /**
         * Three core threads, up to ten in total; threads beyond the core end after 60 seconds
         * idle.
         */
        private final static ThreadPoolManager instance = new ThreadPoolManager(3, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    private ThreadPoolManager(int coreSize, int maxSize, long time, TimeUnit timeUnit, BlockingQueue blockingQueue) {
        executor = new ThreadPoolExecutor(coreSize, maxSize, time, timeUnit, blockingQueue, new ThreadPoolFactory());
        // A rejected task runs on the thread that called execute instead of throwing.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());

    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManagerHolder.instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
