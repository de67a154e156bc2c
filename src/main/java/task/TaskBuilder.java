/*
 * A fluent builder for TaskRegistry that fills in the RxJava io scheduler when none was given.
 */
package task;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Builds the {@link TaskRegistry} installed at start-up.
 */
public final class TaskBuilder {

    private Scheduler scheduler;

    private TaskBuilder() {
    }

    public static TaskBuilder create() {
        return new TaskBuilder();
    }

    public TaskBuilder setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public TaskRegistry build() {
        // A null scheduler, whether passed in or never set, falls back to Schedulers.io().
        return new TaskRegistry(scheduler != null ? scheduler : Schedulers.io());
    }
}
