package schedule;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler that background tasks run on.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
