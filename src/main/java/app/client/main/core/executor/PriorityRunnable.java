/*
 * Carries a fixed Priority that PriorityExecutor sorts by. Its run does nothing, so subclasses
 * must override run to do any work.
 */
package app.client.main.core.executor;

import com.belbetix.selbedex.core.executor.Priority;

public class PriorityRunnable implements Runnable {
    public final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        // 实际执行的代码，进行扩展
    }
}
