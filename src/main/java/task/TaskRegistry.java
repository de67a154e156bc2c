package task;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Holds the process-wide task settings (the scheduler background work runs on), installed once
 * at start-up.
 */
public final class TaskRegistry {

    static volatile TaskRegistry installed;

    final Scheduler scheduler;

    TaskRegistry(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void install(TaskRegistry registry) {
        installed = registry;
    }
}
