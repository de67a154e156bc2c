package restock;

/**
 * Choice made in the restock notify-me dialog: 0 sent to login, 1 subscribed, 2 or 3 sent to the
 * notification settings.
 */
public interface NotifyMeListener {
    void onResult(int result);
}
