/*
 * Builds a fixed-height top bar by inflating a view-binding layout into this LinearLayout, then
 * offers setters that show, hide, re-image and wire click listeners on its icons, labels and
 * containers. The constructor inflates first and then applies three boolean XML attributes, so
 * every other method relies on binding already being set. The right-hand views compete for space:
 * setTopRightView, showHeaderIcon, showSecondaryIcon and showTertiaryIcon each hide the ninth icon
 * or the cart container before showing their own view. A caller-supplied custom view sits in the
 * binding's frame layout and trades places with the title label, with customViewVisible recording
 * which one is showing. shareBenefitEnabled, set by the top-right icon setters, decides whether
 * setShareBenefit may show the second label.
 */
package com.solneno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solneno.R;
import com.solneno.databinding.CiderTitleViewNewBinding;

import app.util.ViewAnimations;

import app.util2.CartTipManager;
import app.util2.DeviceUtils;

import router.RouterManager;

public class CiderTitleView extends LinearLayout {
    /**
     * Set only by setCustomView; while it is null, toggleCustomView and toggleViews return without
     * doing anything.
     */
    public View customView;
    /**
     * Recorded state of customView, written by setCustomView, toggleCustomView and toggleViews;
     * toggleCustomView reads it to ignore a request that matches the current state.
     */
    public boolean customViewVisible;
    public CiderTitleViewNewBinding binding;
    public Context context;
    /**
     * True only while the last drawable passed to setTopRightIcon or setTopRightIconWithMargin is
     * one of two specific resource ids; while it is false, setShareBenefit hides the second label.
     */
    public boolean shareBenefitEnabled = false;

    /**
     * Turned on by showSecondaryIcon and never turned off in this class; until then
     * setSecondaryIconVisible ignores its argument.
     */
    public boolean secondaryIconEnabled = false;

    public CiderTitleView(Context context) {
        this(context, null);
    }

    public CiderTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Stored before initView because inflation reads this field; initView must in turn run
        // before initAttributes, which writes visibility on the bound views.
        this.context = context;
        initView();
        initAttributes(attrs);
    }

    public void setBackVisible(boolean visible) {
        if (visible){
            binding.firstIcon.setVisibility(VISIBLE);
        }else {
            binding.firstIcon.setVisibility(GONE);
        }
    }

    /**
     * Only hides the label and leaves shareBenefitEnabled alone, so a later setShareBenefit call
     * with valid text shows it again.
     */
    public void hideShareBenefit(){
        binding.secondLabel.setVisibility(GONE);
    }

    public void hideOverlay(){
        // The null check covers a layout in which the divider's binding field is null; showOverlay
        // guards the same way.
        if (binding.topBarDivider!=null){
        binding.topBarDivider.setVisibility(GONE);
        }

    }


    public void setSecondaryIconVisible(boolean visible) {
        // Calls made before showSecondaryIcon are dropped rather than stored, so they have no
        // effect later either.
        if (!secondaryIconEnabled) return;
        if (visible){
            binding.seventhIcon.setVisibility(VISIBLE);
        }else {
            binding.seventhIcon.setVisibility(GONE);
        }
    }

    public void setLeftCustomVisible(boolean visible) {
        if (visible){
            binding.thirdIcon.setVisibility(VISIBLE);
        }else {
            binding.thirdIcon.setVisibility(GONE);
        }
    }

    public void setLeftIconVisible(boolean visible) {
        if (visible){
            binding.secondIcon.setVisibility(VISIBLE);
        }else {
            binding.secondIcon.setVisibility(GONE);
        }
    }

    public void setTertiaryIconVisible(boolean visible) {
        if (visible){
            binding.sixthIcon.setVisibility(VISIBLE);
        }else {
            binding.sixthIcon.setVisibility(GONE);
        }
    }

    public CiderTitleViewNewBinding getBinding() {
        return binding;
    }

    /**
     * Returns the same eighth icon that setThirdIcon configures and that setTopRightView always
     * hides.
     */
    public ImageView getIvThird() {
        return binding.eighthIcon;
    }

    /**
     * With null attrs, as initTitle passes, each read returns its default: first icon visible,
     * second icon hidden, ninth icon visible.
     */
    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CiderTitleView);
        // Indices are positions in the CiderTitleView styleable array: 0 controls the first icon,
        // 1 the second icon and 2 the ninth icon.
        boolean secondIconVisible = ta.getBoolean(1, false);
        boolean thirdIconVisible = ta.getBoolean(2, true);
        boolean backVisible = ta.getBoolean(0, true);
        // Every value is read into a local before recycle, because the TypedArray must not be used
        // after it is recycled.
        ta.recycle();
        if (secondIconVisible) {
            binding.secondIcon.setVisibility(VISIBLE);
        } else {
            binding.secondIcon.setVisibility(GONE);
        }

        if (thirdIconVisible) {
            binding.ninthIcon.setVisibility(VISIBLE);
        } else {
            binding.ninthIcon.setVisibility(GONE);
        }

        if (backVisible) {
            binding.firstIcon.setVisibility(VISIBLE);
        } else {
            binding.firstIcon.setVisibility(GONE);
        }
    }

    public void initView() {
        // The layout is inflated without a parent, so the height comes from the addView call
        // below, 44 dp converted to pixels, and not from the layout's root.
        binding = CiderTitleViewNewBinding.inflate(LayoutInflater.from(context));
        int height = DeviceUtils.dpToPx(44.0f);
        addView(binding.getRoot(), LinearLayout.LayoutParams.MATCH_PARENT, height);
        // The cart container gets a fixed content description, which screen readers announce for
        // it.
        binding.innerLayout.setContentDescription("cart");
    }

    public boolean isCustomViewVisible() {
        return customViewVisible;
    }

    public void setLogoResource(@DrawableRes int resId) {
        binding.fourthIcon.setImageResource(resId);

    }

    /**
     * Uses the same id check and the same ninth icon as setTopRightIcon, and also sets its end
     * margin in pixels. The cast assumes the icon's parent is a ConstraintLayout, and the listener
     * is set even when it is null.
     */
    public void setTopRightIconWithMargin(@DrawableRes int resId, int marginEnd, OnClickListener onClickListener) {
        if (resId == 2131755408 || resId == 2131755420) {
            shareBenefitEnabled = true;
        } else {
            shareBenefitEnabled = false;
        }
        binding.ninthIcon.setVisibility(VISIBLE);
        binding.ninthIcon.setImageResource(resId);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ninthIcon.getLayoutParams();
        layoutParams.setMarginEnd(marginEnd);
        binding.ninthIcon.setLayoutParams(layoutParams);
        binding.ninthIcon.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the margin variant, a null listener here leaves whatever listener the ninth icon
     * already had.
     */
    public void setTopRightIcon(@DrawableRes int resId, OnClickListener onClickListener) {
        if (resId == 2131755408 || resId == 2131755420) {
            shareBenefitEnabled = true;
        } else {
            shareBenefitEnabled = false;
        }
        binding.ninthIcon.setVisibility(VISIBLE);
        binding.ninthIcon.setImageResource(resId);
        if (onClickListener != null) {
            binding.ninthIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Hiding the ninth icon and the cart container frees the right side for the fifth icon, which
     * is returned so the caller can attach its own listener.
     */
    public View showHeaderIcon(@DrawableRes int resId) {
        binding.ninthIcon.setVisibility(GONE);
        binding.innerLayout.setVisibility(GONE);
        binding.fifthIcon.setVisibility(VISIBLE);
        binding.fifthIcon.setImageResource(resId);
        return binding.fifthIcon;
    }

    public View showSecondaryIcon(@DrawableRes int resId,OnClickListener onClickListener) {
        // Setting the flag first means later setSecondaryIconVisible calls can toggle the seventh
        // icon.
        secondaryIconEnabled = true;
        binding.ninthIcon.setVisibility(GONE);
        binding.innerLayout.setVisibility(GONE);
        binding.seventhIcon.setVisibility(VISIBLE);
        binding.seventhIcon.setImageResource(resId);
        binding.seventhIcon.setOnClickListener(onClickListener);
        return binding.seventhIcon;
    }

    /**
     * Uses the same pattern as showHeaderIcon, but with the sixth icon, which
     * setTertiaryIconVisible can toggle later.
     */
    public View showTertiaryIcon(@DrawableRes int resId) {
        binding.ninthIcon.setVisibility(GONE);
        binding.innerLayout.setVisibility(GONE);
        binding.sixthIcon.setVisibility(VISIBLE);
        binding.sixthIcon.setImageResource(resId);
        return binding.sixthIcon;
    }

    public void showOverlay(){
        if (binding.topBarDivider!=null) {
            binding.topBarDivider.setVisibility(VISIBLE);
        }
    }
    /**
     * The early returns inside each branch stop a repeated request from restarting the fade
     * animation; the view that becomes visible is the one passed to ViewAnimations.fadeAlpha.
     */
    public void toggleCustomView(boolean visible) {
        if (customView == null) return;

        if (visible) {
            if (customViewVisible) return;
            customViewVisible = true;
            binding.thirdLabel.setVisibility(GONE);
            customView.setVisibility(VISIBLE);
            ViewAnimations.fadeAlpha(customView, 0.1f, 1, 800, 0, false);
        } else {
            if (!customViewVisible) return;
            customViewVisible = false;
            customView.setVisibility(GONE);
            binding.thirdLabel.setVisibility(VISIBLE);
            ViewAnimations.fadeAlpha(binding.thirdLabel, 0.1f, 1, 800, 0, false);
        }
    }
    /**
     * Decides from customView's real visibility, not from the flag, and gives the passed views the
     * opposite state. For example, if customView is GONE or INVISIBLE, it becomes VISIBLE and
     * every passed view becomes GONE.
     */
    public void toggleViews(View... views) {
        if (customView == null) return;

        final int visibility = customView.getVisibility();
        if (visibility != View.VISIBLE) {
            customViewVisible = true;
            customView.setVisibility(VISIBLE);
            for (View view : views) {
                view.setVisibility(GONE);
            }
        } else {
            customViewVisible = false;
            customView.setVisibility(GONE);
            for (View view : views) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /** Puts the bar's icons back to their default visibility (as with no attributes set). */
    public void initTitle() {
        initAttributes(null);
    }

    /** Refreshes the cart entry on the right (shown with the stored bag count, or hidden); the custom search view replaces the search icon. */
    public void updateState(boolean cartShow) {
        setTopRightView(false, cartShow);
    }

    public boolean newSearchStyle;

    /** Which search entry the bar's custom search view belongs to (the new one or the old one). */
    public void setNewSearchStyle(boolean newSearchStyle) {
        this.newSearchStyle = newSearchStyle;
    }

    public void setBackListener(View.OnClickListener listener) {
        binding.firstIcon.setOnClickListener(listener);
    }

    public void setCustomView(@LayoutRes int layoutId, boolean isVisible, View.OnClickListener listener) {
        // Inflating with this as parent but attachToRoot false gives the view layout params
        // without adding it here; the overload below adds it to the frame layout.
        final View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        setCustomView(view, isVisible, listener);
    }

    /**
     * The first icon is forced visible whenever its drawable changes; a null listener keeps the
     * previous click handler.
     */
    public void setIvLeftDrawable(@DrawableRes int resId, View.OnClickListener listener) {
        binding.firstIcon.setImageResource(resId);

        if (binding.firstIcon.getVisibility() != VISIBLE) {
            binding.firstIcon.setVisibility(VISIBLE);
        }

        if (listener != null) {
            binding.firstIcon.setOnClickListener(listener);
        }
    }

    public void setLeftCustomClick(View.OnClickListener listener) {

        if (listener != null) {
            binding.thirdIcon.setOnClickListener(listener);
        }
    }

    /**
     * Only the drawable and visibility change here; the click handler comes from
     * setLeftCustomClick.
     */
    public void setLeftCustomDrawable(@DrawableRes int resId) {
        binding.thirdIcon.setImageResource(resId);

        if (binding.thirdIcon.getVisibility() != VISIBLE) {
            binding.thirdIcon.setVisibility(VISIBLE);
        }
    }

    public void setRootAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if ( binding.containerLayout==null) return;
        // mutate gives this background its own drawable state, so changing its alpha does not
        // change other drawables that share the same resource state.
        binding.containerLayout.getBackground().mutate().setAlpha(alpha);
        // Only fully opaque, 255, shows the divider; every lower value, including 254, hides it.
        if (alpha == 255) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    /**
     * The label shows only when the flag is on and the text is non-empty. Text matching the
     * pattern is shown as-is, for example "$5" or "$12.50"; "$12.5", "5" or "$abc" fail the match
     * and are shown as "$".
     */
    public void setShareBenefit(String shareBenefit) {
        if (!shareBenefitEnabled) {
            binding.secondLabel.setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(shareBenefit)) {
            binding.secondLabel.setVisibility(VISIBLE);
            String pattern = "^\\$(?![A-Za-z])[0-9]+(\\.[0-9]{2})?$";
            if (shareBenefit.matches(pattern)){
                binding.secondLabel.setText(shareBenefit);
            }else {
                binding.secondLabel.setText("$");
            }
        } else {
            binding.secondLabel.setVisibility(GONE);
        }
    }
    public void setThirdIcon(@DrawableRes int resId, int dp, OnClickListener onClickListener) {

        binding.eighthIcon.setVisibility(VISIBLE);
        binding.eighthIcon.setImageResource(resId);
        // The margin is in pixels and, as in setTopRightIconWithMargin, the cast assumes a
        // ConstraintLayout parent; the listener is set even when it is null.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.eighthIcon.getLayoutParams();
        layoutParams.setMarginEnd(dp);
        binding.eighthIcon.setLayoutParams(layoutParams);
        binding.eighthIcon.setOnClickListener(onClickListener);
    }
    public void setTitle(String title) {
        // Null and empty titles both clear the label and skip refreshText.
        if (!TextUtils.isEmpty(title)) {
            binding.thirdLabel.setText(title);
            binding.thirdLabel.refreshText();
        } else {
            binding.thirdLabel.setText("");
        }
    }

    public void setTitleByKey(String key, @StringRes int defValue) {
        // An empty or null key falls back to the string resource; otherwise the label is asked to
        // resolve the key, with the resource passed as its default.
        if (TextUtils.isEmpty(key)) {
            binding.thirdLabel.setText(defValue);
            binding.thirdLabel.refreshText();
        } else {
            binding.thirdLabel.setTextByKey(key, defValue);
            binding.thirdLabel.refreshText();
        }
    }

    public void setTopRightView(boolean isSearchShow, boolean isCartShow) {
        setTopRightView(isSearchShow, isCartShow, null);
    }

    public void setFirstLabel(boolean isShow, View.OnClickListener listener) {
        // Showing the label first calls setTopRightView(false, false), which hides the eighth
        // icon, the search icon and the cart container so the label has the right side to itself.
        // Hiding it leaves those views unchanged.
        if (isShow) {
            setTopRightView(false, false);
            binding.firstLabel.setVisibility(VISIBLE);
        } else {
            binding.firstLabel.setVisibility(GONE);
        }
        if (listener != null) {
            binding.firstLabel.setOnClickListener(listener);
        }
    }

    /**
     * Each call adds the view to the frame layout and points customView at it; views added by
     * earlier calls stay in the frame, and only the newest one is toggled afterwards.
     */
    public void setCustomView(View view, boolean isVisible, View.OnClickListener listener) {
        customView = view;
        binding.frameLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        binding.frameLayout.setVisibility(VISIBLE);
        customViewVisible = isVisible;
        if (isVisible) {
            customView.setVisibility(VISIBLE);
        } else {
            customView.setVisibility(GONE);
        }
        if (listener != null) {
            customView.setOnClickListener(listener);
        }
    }

    /**
     * The eighth icon is always hidden first. With search shown, the ninth icon gets a fixed
     * drawable and a listener that navigates to the product search route. With the cart shown, the
     * container uses the caller's listener or, when it is null, a default that hides the cart tip
     * and then navigates to the cart route.
     */
    public void setTopRightView(boolean isSearchShow, boolean isCartShow, @Nullable OnClickListener listener) {
        binding.eighthIcon.setVisibility(GONE);
        if (isSearchShow) {
            binding.ninthIcon.setImageResource(2131755401);
            binding.ninthIcon.setVisibility(VISIBLE);
            binding.ninthIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterManager.getInstance().build("/cider/productSearch").navigation();
                }
            });
        } else {
            binding.ninthIcon.setVisibility(GONE);
        }

        if (isCartShow) {
            binding.innerLayout.setVisibility(VISIBLE);
            if (listener != null) {
                binding.innerLayout.setOnClickListener(listener);
            } else {
                binding.innerLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartTipManager.hideCartTip();
                           RouterManager.getInstance().build("/cider/cart").navigation();
                    }
                });
            }
        } else {
            binding.innerLayout.setVisibility(GONE);
        }
    }
}
