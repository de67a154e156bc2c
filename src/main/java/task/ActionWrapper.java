package task;

/**
 * A Runnable that runs a {@link CountdownTick}, so the callback can be posted to a Handler and
 * removed again by the same wrapper.
 */
public class ActionWrapper implements Runnable {

    private final CountdownTick tick;

    public ActionWrapper(CountdownTick tick) {
        this.tick = tick;
    }

    @Override
    public void run() {
        if (tick != null) {
            tick.onTick();
            tick.onAction();
        }
    }
}
