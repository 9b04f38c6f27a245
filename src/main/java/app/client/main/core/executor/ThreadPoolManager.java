/*
 * Lazily builds one shared set of executors: two fixed-size pools for I/O and background work, a
 * main-thread executor, and a priority-ordered pool. Every pool uses the same
 * PriorityThreadFactory, so all worker threads run at background priority. getInstance creates the
 * manager on its first call, using double-checked locking on the volatile field.
 */
package app.client.main.core.executor;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public volatile static ThreadPoolManager instance = null;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public final ThreadPoolExecutor ioExecutor;
    public final ThreadPoolExecutor backgroundExecutor;
    public final Executor mainExecutor;
    public final PriorityExecutor priorityExecutor; // 有优先级

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }


    public ThreadPoolManager() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core and maximum sizes are equal and the queue is unbounded. Each pool therefore grows
        // to CPU_COUNT * 2 threads and no further; with 4 cores that is 8 threads, and later tasks
        // wait in the queue.
        ioExecutor = new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
        backgroundExecutor = new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
        mainExecutor = new MainThreadExecutor();
        priorityExecutor = new PriorityExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60, TimeUnit.SECONDS, threadFactory);
    }

    public ThreadPoolExecutor getIoExecutor() {
        return ioExecutor;
    }

    public ThreadPoolExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }
}
