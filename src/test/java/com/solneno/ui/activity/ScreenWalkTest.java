package com.solneno.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.solneno.R;
import com.solneno.ui.activity.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens within three touches of the icon on a 360 by 740 dp phone, drawn with native graphics: each control
 * and text a screen shows has a size, lies in the window (or in a list or scroll view that brings it in) and takes a
 * touch at its centre. -Dwalk.dump=true prints each view's size and place; each screen's picture goes to target/walk/.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends JobTest {
    /** Each screen's faults, all told at the walk's end. */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void testScreensNearTheStartShowTheirControls() throws Exception {
        d.tapIcon();
        d.waitFor("Home", () -> d.top() instanceof MainActivity && d.texts().contains("New this week"));
        check("home");
        int[] tabs = {R.id.tab_category, R.id.tab_wishlist, R.id.tab_me};
        String[] names = {"shop", "wishlist", "me"};
        String[] shown = {"Linen Midi Dress", "FLORAL WRAP DRESS", "Recently Viewed"}; // each page's content from the stand-in
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i], i + 1);
            String text = shown[i];
            d.waitFor(names[i] + " shows " + text, () -> d.texts().contains(text));
            check(names[i]);
        }
        // Me: Settings
        assertTrue("Settings", d.tapText("Settings"));
        d.waitFor("the settings page", () -> d.onTop(com.solneno.ui.activity.settings.SettingsActivity.class));
        check("settings");
        back();
        // Wishlist's recommendations: a product, and its size sheet
        tab(R.id.tab_wishlist, 2);
        assertTrue("a product", d.tapText("FLORAL WRAP DRESS"));
        d.waitFor("the product page", () -> d.texts().stream().anyMatch("ADD TO BAG"::equalsIgnoreCase));
        check("product");
        assertTrue(d.tapText("ADD TO BAG"));
        d.waitFor("the size sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        check("size-sheet");
        back();
        back();
        // Home: the search box, and the search page
        tab(R.id.tab_home, 0);
        assertTrue("the search box", d.tap((View) d.view(R.id.search_layout).getParent()));
        d.waitFor("the search page's trending words", () -> d.onTop(com.solneno.ui.activity.productlist.SearchActivity.class) && d.texts().contains("Trending"));
        check("search");
        assertTrue("a trending word", d.tapRow("Dresses"));
        d.waitFor("the results", () -> d.top().getClass() != com.solneno.ui.activity.productlist.SearchActivity.class && d.texts().contains("LINEN MIDI DRESS"));
        check("results");
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A tap on a tab button, and its page settled in view. */
    private void tab(int button, int page) throws Exception {
        assertTrue("tab " + page, d.tap(button));
        androidx.viewpager2.widget.ViewPager2 pager = ((MainActivity) d.top()).getBinding().viewPager;
        d.waitFor("tab " + page, () -> pager.getCurrentItem() == page && pager.getScrollState() == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE);
    }

    /** The system back, as a user presses it. */
    private void back() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else ((androidx.activity.ComponentActivity) d.top()).getOnBackPressedDispatcher().onBackPressed();
        d.waitFor("back", () -> true);
    }

    /** Fails on a shown control or text of the top screen (or its dialog) that is 0 px, off the screen or covered. */
    private void check(String screen) throws Exception {
        d.waitFor(screen + " settles", () -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : d.top().getWindow().getDecorView();
        shot(screen, root);
        List<String> faults = new ArrayList<>();
        look(root, root, false, faults);
        if (!faults.isEmpty()) this.faults.add(screen + ": " + faults);
    }

    private static void look(View v, View root, boolean inScroller, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        boolean on = JobDriver.onScreen(v, r);
        if (!on && isPage(v)) return; // a pager's page out of sight
        boolean control = v.isClickable() && v.hasOnClickListeners();
        boolean text = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (Boolean.getBoolean("walk.dump")) System.out.println("WALK " + JobDriver.name(v) + " " + v.getWidth() + "x" + v.getHeight() + (inScroller ? " scrolled" : ""));
        if (control || text) {
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(JobDriver.name(v) + " is 0 px");
            else if (!inScroller && (!on || 2L * r.width() * r.height() < (long) v.getWidth() * v.getHeight())) faults.add(JobDriver.name(v) + " is off the screen");
            else if (control && on && r.width() == v.getWidth() && r.height() == v.getHeight()) {
                View taker = taker(root, r.exactCenterX(), r.exactCenterY());
                if (!within(taker, v)) faults.add(JobDriver.name(v) + " is covered by " + (taker == null ? "nothing" : JobDriver.name(taker)));
            }
        }
        boolean scrolls = v instanceof RecyclerView && !pagerList(v) || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                || v instanceof AbsListView || v instanceof ViewPager || v instanceof AppBarLayout;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) look(((ViewGroup) v).getChildAt(i), root, inScroller || scrolls, faults);
    }

    private static boolean isPage(View v) {
        return v.getParent() instanceof ViewPager || v.getParent() instanceof View && pagerList((View) v.getParent());
    }

    /** A ViewPager2's own list, which turns pages rather than scrolling. */
    private static boolean pagerList(View v) {
        return v instanceof RecyclerView && v.getParent() instanceof androidx.viewpager2.widget.ViewPager2;
    }

    /** The view that a touch at (x, y) reaches: the topmost clickable one under it, as a view group hands touches on. */
    private static View taker(View v, float x, float y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) return null;
        if (v instanceof ViewGroup) {
            List<View> kids = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) kids.add(((ViewGroup) v).getChildAt(i));
            kids.sort(Comparator.comparingDouble(View::getZ)); // stable: drawing order, raised views last
            for (int i = kids.size() - 1; i >= 0; i--) {
                View t = taker(kids.get(i), x, y);
                if (t != null) return t;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean within(View inner, View outer) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == outer) return true;
        return false;
    }

    private static void shot(String screen, View root) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/walk");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
