package task;

/**
 * The callback run by an {@link ActionWrapper}: a caller overrides the step it needs, or hands
 * the action in (Kotlin: {@code CountdownTick { ... }}).
 */
public class CountdownTick {

    private final Runnable action;

    public CountdownTick() {
        this(null);
    }

    public CountdownTick(Runnable action) {
        this.action = action;
    }

    public void onTick() {
    }

    public void onAction() {
        if (action != null) {
            action.run();
        }
    }
}
