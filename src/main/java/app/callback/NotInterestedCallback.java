package app.callback;

/**
 * Answer of the feed's "more options" popup: the user marked the product at this list position
 * as not interesting.
 */
public interface NotInterestedCallback {
    void onNotInterested(int position);
}
