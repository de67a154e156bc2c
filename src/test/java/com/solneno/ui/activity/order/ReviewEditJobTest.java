package com.solneno.ui.activity.order;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.order.review.EditReviewActivity;
import com.solneno.ui.activity.order.review.ReviewCenterActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.Store;

/**
 * Editing a review the user wrote (on a received order, as the review page leaves it): the Me tab's My Reviews → the
 * reviewed tab → the review's menu → Edit → new text → Submit saves it (/ms/content/v1/comment/update) and the list
 * shows it.
 */
public class ReviewEditJobTest extends JobTest {
    @Test
    public void testEditReview() throws Exception {
        JsonObject review = reviewedOrder(d);
        View row = openReviewed(d);
        tapMenu(d, row, R.id.second_text_view);
        d.waitFor("the edit page", () -> d.onTop(EditReviewActivity.class) && d.view(R.id.photo_recycler_view) != null
                && ((ViewGroup) d.view(R.id.photo_recycler_view)).getChildCount() > 0);
        View edit = ((ViewGroup) d.view(R.id.photo_recycler_view)).getChildAt(0);
        d.type(edit.findViewById(R.id.et_text), "Softer after a wash");
        View list = d.view(R.id.photo_recycler_view);
        d.swipe(list, 0, -list.getHeight() / 2); // up to the row's Submit, below the fold
        assertTrue(d.tap(edit.findViewById(R.id.btn_submit)));
        d.waitFor("the edit is saved", () -> d.onTop(ReviewCenterActivity.class) && "Softer after a wash".equals(review.get("body").getAsString()));
        // the list reloads when pulled down (its own reload waits for the screen's resume, which the driver does not do)
        View reviews = (View) row.getParent();
        d.swipe(reviews, 0, reviews.getHeight() / 2);
        d.waitFor("the list shows the new text", () -> d.texts().contains("Softer after a wash"));
    }

    /** Seed user 1001's bag as an order received and its first line reviewed, as the review page leaves it. */
    static JsonObject reviewedOrder(JobDriver d) {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        List<Store.Order> orders = store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>());
        if (orders.isEmpty()) orders.add(new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")), store.addresses.get("uid:1001").get(0).deepCopy(), store.now()));
        Store.Order order = orders.get(0);
        order.status = "RECEIVED";
        Object[] sku = store.sku(order.lines.get(0).skuId);
        JsonObject review = new JsonObject();
        review.addProperty("rating", 5);
        review.addProperty("body", "Lovely linen, true to size");
        review.addProperty("commentId", store.newId());
        order.reviews.put(((Store.Product) sku[0]).spuCode + "-" + ((Store.Style) sku[1]).styleId + "-" + sku[2], review);
        return review;
    }

    /** Me → My Reviews → the reviewed tab: the review's row. */
    static View openReviewed(JobDriver d) throws Exception {
        d.open("cider://user/account");
        d.waitFor("the Me tab's My Reviews entry takes the tap", () -> d.onTop(MainActivity.class) && d.tapText("My Reviews"));
        d.waitFor("the review center", () -> d.onTop(ReviewCenterActivity.class));
        String reviewed = TranslationManager.getTranslationByKey("review.history.title1", R.string.review_history_title1);
        d.waitFor("the reviewed tab takes the tap", () -> d.tapText(reviewed));
        d.waitFor("the review is listed", () -> d.texts().contains("Lovely linen, true to size"));
        View text = null;
        for (View v : shown(d.top().getWindow().getDecorView(), new ArrayList<>())) if (v instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                if (JobDriver.texts(row, new ArrayList<>()).contains("Lovely linen, true to size")) text = row;
            }
        }
        return text;
    }

    /** The row's menu, then that entry of the popup (the newest window on screen). */
    static void tapMenu(JobDriver d, View row, int entry) throws Exception {
        assertTrue("the review's menu answers", d.tap(row.findViewById(R.id.ivMenu)));
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        assertTrue("the menu's entry answers", d.tap(windows.get(windows.size() - 1).findViewById(entry)));
    }

    private static List<View> shown(View v, List<View> out) {
        if (!v.isShown()) return out;
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
