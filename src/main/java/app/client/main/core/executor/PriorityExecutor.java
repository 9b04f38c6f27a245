/*
 * Thread pool whose wait queue orders tasks by priority. submit wraps a PriorityRunnable in a
 * PriorityFutureTask, and the PriorityBlockingQueue sorts these through compareTo. Tasks with a
 * higher Priority ordinal leave the queue first, but ordering applies only to tasks that wait
 * because every thread is busy.
 */
package app.client.main.core.executor;

import com.belbetix.selbedex.core.executor.Priority;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor extends ThreadPoolExecutor {

    public PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                            TimeUnit unit, ThreadFactory threadFactory) {
        // 创建线程池，以传入的参数创建线程池
        // new PriorityBlockingQueue<Runnable>() 才具有优先级功能
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    // 提交线程，将PriorityRunnable对象装饰为一个PriorityFutureTask
    @Override
    public Future<?> submit(Runnable task) {
        // The cast throws ClassCastException for any other Runnable, so only PriorityRunnable
        // instances may go through submit.
        PriorityFutureTask futureTask = new PriorityFutureTask((PriorityRunnable) task);
        // execute queues the comparable task itself. PriorityBlockingQueue casts its elements to
        // Comparable, so passing a plain Runnable to execute fails once that Runnable has to wait
        // in the queue.
        execute(futureTask);
        return futureTask;
    }

    public static final class PriorityFutureTask extends FutureTask<PriorityRunnable> implements Comparable<PriorityFutureTask> {

        public final PriorityRunnable runnable;

        public PriorityFutureTask(PriorityRunnable runnable) {
            super(runnable, null);
            this.runnable = runnable;
        }

        @Override
        public int compareTo(PriorityFutureTask another) {
            Priority me = this.runnable.getPriority();
            Priority other = another.runnable.getPriority();
            // Example: this task ordinal 2 and the other 0 give -2, so this one sorts ahead. Equal
            // priorities give 0, and their order is then undefined.
            return other.ordinal() - me.ordinal();
        }
    }
}
