/*
 * Holds and binds the home feed's full-width prompt asking a guest to log in or join. The
 * constructor forces the row to span every column of a staggered grid and looks up its views;
 * bindLoginRegister then wires closing, which drops the row from the caller's list and records the
 * close time, plus the login and join buttons that open the login screen and send a tracking call.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solneno.R;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.fonts.FontsTextView;

import java.util.List;

import app.route.RouterHelper;

public class TopLoginRegisterHolder extends RecyclerView.ViewHolder {

    public FrameLayout container;
    public ImageView closeButton;
    public TextView descriptionText;
    public FontsTextView loginButton;
    public FontsTextView registerButton;

    public TopLoginRegisterHolder(@NonNull View itemView) {
        super(itemView);
        // Full-span params make this row cover all columns of a StaggeredGridLayoutManager instead
        // of sitting in one column.
        StaggeredGridLayoutManager.LayoutParams lp;
        lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        itemView.setLayoutParams(lp);
        // The inflated root must itself be a FrameLayout, or this cast throws ClassCastException.
        container = (FrameLayout)  itemView;
        closeButton = itemView.findViewById(R.id.iv_top_close);
        descriptionText = itemView.findViewById(R.id.tv_login_register_description);
        loginButton = itemView.findViewById(R.id.tv_login_register_login);
        registerButton = itemView.findViewById(R.id.tv_login_register_register);
    }

    /**
     * itemList must be the same list that homeAdapter displays, since closing removes from it
     * directly and then tells that adapter to redraw.
     */
    public void bindLoginRegister(final Context context, final HomeAdapter homeAdapter, final List<ItemListBean> itemList) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first entry is removed only if it still has itemType 1001, so a tap after
                // the list has changed cannot remove some other row at index 0.
                if (1001 == itemList.get(0).itemType) {
                    itemList.remove(0);
                    homeAdapter.notifyDataSetChanged();
                    // The close time in milliseconds is saved to MMKV settings after the row is
                    // removed.
                    MMKVSettingHelper.getInstance().setAppHomeTopLoginCloseTime(System.currentTimeMillis());
                }
            }
        });
        // The description comes from remote config under K_LOGIN_REGISTER_DESC; if that value is
        // empty, the text from the layout stays.
        String content = AppConfigPresenter.getConfig("K_LOGIN_REGISTER_DESC");
        if (!TextUtils.isEmpty(content)) {
            descriptionText.setText(content);
        }
        // setTextOrResource takes a translation key with a string resource to fall back on.
        loginButton.setTextOrResource("static.common.logIn", com.solneno.R.string.static_common__log_in);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.openLogin(context);
                TrackingFacade.getInstance().trackBannerClick();
            }
        });
        registerButton.setTextOrResource("static.common.join", com.solneno.R.string.static_common__join);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join button opens the same login route as the login button, but with its
                // first option flag set to true.
                RouterHelper.openLoginWithOptions(context, true, false, false, false);
                TrackingFacade.getInstance().flushPendingReports();

            }
        });
    }
}
