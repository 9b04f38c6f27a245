/*
 * Creates plain threads whose body first applies the Android thread priority given at
 * construction, then runs the pool's runnable on that same thread.
 */
package app.client.main.core.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    public final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // This is set inside run rather than in newThread because the one-argument
                    // Process.setThreadPriority changes the calling thread, which here is the new
                    // worker.
                    Process.setThreadPriority(priority);
                } catch (Throwable t) {
                    // the task still runs when the priority cannot be applied
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
