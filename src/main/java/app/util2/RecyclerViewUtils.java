/*
 * Scrolls a RecyclerView so a position sits flush at the top, ignoring NO_POSITION; the layout
 * manager must be a LinearLayoutManager or the cast fails.
 */
package app.util2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    public static void scrollTo(RecyclerView recyclerView, int position) {
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.scrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
