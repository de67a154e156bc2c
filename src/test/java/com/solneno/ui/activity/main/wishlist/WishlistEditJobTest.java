/*
 * Drives the wishlist edit page for seed user 1001 against d.server's store. The first test
 * toggles one card's selection on and off, selects it again and deletes it, then checks both the
 * store's favourites and the page's texts. The second test checks that the top bar's back icon
 * finishes the page. Both tests seed favourites in the store before opening the link, so the
 * page's first load already returns them.
 */
package com.solneno.ui.activity.main.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import java.util.List;
import org.junit.Test;

/** Wishlist: the edit page by its link (signed in): select a favourite, Delete; the stand-in drops it and the page shows the rest. */
public class WishlistEditJobTest extends JobTest {
    @Test
    public void selectAndRemove() throws Exception {
        d.signedInEarlier("1001");
        // Both ids are added before d.open, so the page's first list already holds both cards;
        // after 1001 is deleted the store is expected to hold exactly [1002].
        d.server.store().favourites("uid:1001").addAll(List.of(1002L, 1001L));
        d.open("cider://cider/wishlistedit");
        d.waitFor("the favourites to edit", () -> d.onTop(WishListEditActivity.class)
                && d.texts().contains("LINEN MIDI DRESS") && d.texts().contains("FLORAL WRAP DRESS"));
        RecyclerView list = d.view(R.id.rv_dress);
        // a card ticked by mistake and ticked again: nothing is selected and Delete stays off
        assertTrue(d.tap(cardOf(list, "LINEN MIDI DRESS").findViewById(R.id.container_edit)));
        d.waitFor("Delete selected", () -> d.view(R.id.tv_delete).isSelected());
        assertTrue(d.tap(cardOf(list, "LINEN MIDI DRESS").findViewById(R.id.container_edit)));
        d.waitFor("Delete off again", () -> !d.view(R.id.tv_delete).isSelected());

        // cardOf looks the card up again here instead of keeping the earlier View, since the card
        // is found afresh by its text each time.
        assertTrue(d.tap(cardOf(list, "LINEN MIDI DRESS").findViewById(R.id.container_edit)));
        d.waitFor("Delete selected", () -> d.view(R.id.tv_delete).isSelected());
        assertTrue(d.tap(R.id.tv_delete));
        // Store state and page texts are checked in one wait, so it ends only once the delete has
        // reached the store and the list has redrawn without the card.
        d.waitFor("the favourite gone at the stand-in and on the page", () -> d.server.store().favourites("uid:1001").equals(List.of(1002L))
                && !d.texts().contains("LINEN MIDI DRESS") && d.texts().contains("FLORAL WRAP DRESS"));
        assertEquals(List.of(1002L), d.server.store().favourites("uid:1001"));
    }

    @Test
    public void backIconClosesThePage() throws Exception {
        d.signedInEarlier("1001");
        d.server.store().favourites("uid:1001").add(1002L);
        d.open("cider://cider/wishlistedit");
        d.waitFor("the favourites to edit", () -> d.onTop(WishListEditActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        WishListEditActivity page = (WishListEditActivity) d.top();
        // the page shows its back icon, and a tap on it leaves the page
        assertTrue(d.tap(page.getTopBar().binding.firstIcon));
        d.waitFor("the edit page closed", page::isFinishing);
    }

    /**
     * Searches only the RecyclerView's attached children, that is, the cards laid out on screen.
     * It returns the first whose text subtree contains name, and throws AssertionError instead of
     * returning null when none does.
     */
    private static android.view.View cardOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View card = list.getChildAt(i);
            if (com.solneno.ui.activity.JobDriver.texts(card, new java.util.ArrayList<>()).contains(name)) return card;
        }
        throw new AssertionError("no card " + name);
    }
}
