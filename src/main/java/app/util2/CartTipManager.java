/*
 * Keeps static state for one cart tip, shown as a Snackbar at the top-end of the activity, and
 * enforces a daily cap on tip types. acceptTipResult returns true only when currentTipType is set,
 * the cart-opened flag is off, the result carries a non-empty type and content, and fewer than
 * three types are stored for today; it then appends the type to the history in MMKVSettingHelper.
 * showSnackbar builds the tip and calls recordTip, which stores the key and value that click
 * tracking reads and then clears currentTipType. Dismissal empties the key and value and drops the
 * static snackbar reference.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.solneno.databinding.LayoutCartTipTopBinding;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.android.material.snackbar.Snackbar;

import router.RouterManager;

public class CartTipManager {

    /**
     * Set by recordTip through setCartTip and read by the click and hide tracking; the dismiss
     * callback resets both to empty strings.
     */
    public static String tipKey;
    public static String tipValue;
    /**
     * The latest Snackbar from showSnackbar; null before the first one and after it is dismissed
     * or clicked.
     */
    public static Snackbar snackbar;
    public static String pendingTitle;
    public static String pendingMessage;
    /**
     * Must be non-empty for recordTip to act and for acceptTipResult to return true; recordTip
     * clears it, so a type that is set once is recorded at most once.
     */
    public static String currentTipType;

    public static void clearState() {
        clearTipFields();
    }

    public static void clearSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    public static void setCurrentTipType(String tipType) {
        currentTipType = tipType;
    }

    public static void clearCurrentTipType() {
        currentTipType = "";
    }

    public static void clearTipFields() {
        tipKey = "";
        tipValue = "";
    }

    /**
     * When the stored date is not today, resets the stored date and the history, so a new day
     * starts with no recorded types; otherwise returns the comma-separated list as stored.
     */
    public static String getHistoryTipTypes() {
        MMKVSettingHelper mmkvSettingHelper = MMKVSettingHelper.getInstance();
        String currentDate = TimeUtils.formatDateCompact(System.currentTimeMillis());
        if (!TextUtils.equals(currentDate, mmkvSettingHelper.getTodayDate())) {
            mmkvSettingHelper.setTodayDate(currentDate);
            mmkvSettingHelper.setHistoryTipTypes("");
            return "";
        }
        return MMKVSettingHelper.getInstance().getHistoryTipTypes();
    }

    /**
     * Tracking runs before dismiss because the dismiss callback calls clearState, which empties
     * tipKey and tipValue.
     */
    public static void onCartTipClicked(View v) {
        TrackingFacade.getInstance().trackPlanView(tipKey, tipValue);
        RouterManager.getInstance().build("/cider/cart").navigation();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = null;
    }

    public static void hideCartTip() {
        if(TextUtils.isEmpty(tipKey)) return ;
        if(TextUtils.isEmpty(tipValue)) return;
        TrackingFacade.getInstance().trackPlanView(tipKey, tipValue);
    }

    /**
     * Stores currentTipType and the tip text as the key and value used by click tracking, reports
     * them as a search-page or tag event, then clears the type.
     */
    public static void recordTip(boolean isSearchPage, String tipTitle) {
        if (TextUtils.isEmpty(currentTipType)) return;

        setCartTip(currentTipType, tipTitle);

        if (isSearchPage) {
            TrackingFacade.getInstance().trackSearchPage(currentTipType, tipTitle);
        } else {
            TrackingFacade.getInstance().trackTagSelect(currentTipType, tipTitle);
        }

        clearCurrentTipType();
    }

    public static void setPendingTip(String title, String message) {
        pendingTitle = title;
        pendingMessage = message;
    }

    public static void setCartTip(String key, String value) {
        tipKey = key;
        tipValue = value;
    }

    public static void showPendingTip(LifecycleOwner lifecycleOwner) {
        showTipIfPending(lifecycleOwner, pendingTitle, pendingMessage);
    }

    /**
     * Only the message is displayed; the title just has to be non-empty. Both pending fields are
     * emptied afterwards, so a pending tip is shown once.
     */
    public static void showTipIfPending(LifecycleOwner lifecycleOwner, String title, String message) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }
        showSnackbar(lifecycleOwner, message);
        pendingTitle = "";
        pendingMessage = "";
    }

    @SuppressLint("RestrictedApi")
    public static void showSnackbar(LifecycleOwner lifecycleOwner, String tipMessage) {

        // The owner must be a FragmentActivity or a Fragment; any other LifecycleOwner fails this
        // cast with ClassCastException.
        FragmentActivity activity = lifecycleOwner instanceof FragmentActivity
                ? (FragmentActivity) lifecycleOwner
                : ((Fragment)lifecycleOwner).requireActivity();

        int duration = com.google.android.material.snackbar.Snackbar.LENGTH_LONG;
        // Empty text, because the visible content is the custom layout added below.
        snackbar = com.google.android.material.snackbar.Snackbar.make(
                activity.findViewById(android.R.id.content),
                "",
                duration
        );

        snackbar.getView().setPadding(0, 0, 0, 0);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                CartTipManager.clearState();
                // Clears the static reference only while it still points to this snackbar, so a
                // newer one shown in the meantime is kept.
                if (CartTipManager.snackbar == snackbar) {
                    CartTipManager.snackbar = null;
                }
            }
        });

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        ViewGroup.LayoutParams params = snackbarLayout.getLayoutParams();

        // Copying width and height into FrameLayout params with top-end gravity moves the tip away
        // from the default bottom position.
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(
                params.width,
                params.height
        );

        newParams.gravity = Gravity.TOP | Gravity.END;

        snackbarLayout.setLayoutParams(newParams);

        LayoutCartTipTopBinding binding = LayoutCartTipTopBinding.inflate(activity.getLayoutInflater());
        View customView = binding.getRoot();
        snackbarLayout.addView(customView);

        binding.text.setText(tipMessage);

        customView.setOnClickListener(CartTipManager::onCartTipClicked);

        // Keep the icon below the status bar
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.icon.getLayoutParams();
        // Example: a 24 dp status bar at density 2 is 48 px, plus dpToPx(30) = 60 px, gives a 108
        // px top margin.
        marginLayoutParams.topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity) + DeviceUtils.dpToPx(30);
        binding.icon.setLayoutParams(marginLayoutParams);

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
        snackbar.show();

        // Passes true, so a shown tip is always tracked as a search-page event; nothing is
        // recorded when currentTipType is empty.
        CartTipManager.recordTip(true, tipMessage);
    }

    public static boolean acceptTipResult(AddCartResult result) {
        MMKVSettingHelper mmkvSettingHelper = MMKVSettingHelper.getInstance();
        if (mmkvSettingHelper.isOpenedCart() || result.getTipInfo() == null) {
            return false;
        }

        if(TextUtils.isEmpty(currentTipType)) {
            return false;
        }

        String type = result.getTipInfo().getType();
        String content = result.getTipInfo().getContent();
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content)) {
            return false;
        }

        String currentDate= TimeUtils.formatDateCompact(System.currentTimeMillis());

        if(TextUtils.equals(currentDate, mmkvSettingHelper.getTodayDate())){

            String types = mmkvSettingHelper.getHistoryTipTypes();

            // "".split(",") yields one element, so an empty history counts as one entry. Example:
            // "a,b" has length 2 and accepts "c"; then "a,b,c" has length 3 and the next call
            // returns false. Repeated types are not removed.
            String[] typeArr = types.split(",");

            if(typeArr.length == 3){
                return false;
            }

            if(TextUtils.isEmpty(types)){
                mmkvSettingHelper.setHistoryTipTypes(type);
            } else {
                mmkvSettingHelper.setHistoryTipTypes(types + "," + type);

            }

        } else {

            mmkvSettingHelper.setTodayDate(currentDate);
            mmkvSettingHelper.setHistoryTipTypes(type);

        }

        return true;
    }

}
