/*
 * Lists the captured network entries held in the shared static list
 * HttpConfig.networkWatcherEntities. Each row shows the entry's URL with its last path segment
 * highlighted, plus its status, size, time and method. Tapping a row opens NWApiDetailActivity and
 * tapping its icon opens NWJsonInteractivePreviewActivity; both receive the entry's identification
 * as the "Identification" extra, and those screens look the entry up again in the same shared
 * list. The clear button empties that list and rebuilds the adapter, so the screen falls back to
 * its empty view.
 */
package com.solneno.network.networkwatcher;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.HttpConfig;
import app.util2.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NWApiListActivity extends BaseActivity {
    private RecyclerView rvApiList;
    private TextView tvEmpty;
    private View fabClearLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_nw_api_list);
        initView();
        initData();
    }

    private void initView() {
        getTopBar().setTitle("API_LIST管理页");
        rvApiList = findViewById(R.id.rvApiList);
        tvEmpty = findViewById(R.id.tvEmpty);
        fabClearLog = findViewById(R.id.fabClearLog);

        rvApiList.setLayoutManager(new LinearLayoutManager(mActivity));
        fabClearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static list removes the entries for every screen that reads
                // HttpConfig.networkWatcherEntities, not just this one.
                HttpConfig.networkWatcherEntities.clear();
                NWApiListActivity.this.setTitle("接口列表[count:0]");
                initData();
            }
        });
    }

    /**
     * A new adapter is built on each call instead of notifying the old one, so the same method
     * serves both the first load and the refresh after clearing.
     */
    private void initData() {
        if (AppUtils.notEmpty(HttpConfig.networkWatcherEntities)) {
            tvEmpty.setVisibility(View.GONE);
            rvApiList.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvApiList.setVisibility(View.GONE);
        }

        // The adapter is given the shared list object itself, so it reads whatever that list holds
        // when rows are bound.
        rvApiList.setAdapter(new Adapter(HttpConfig.networkWatcherEntities));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseNWActivityResult(Object object) {
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private List<NetworkWatcherEntity> networkWatcherEntities;

        public Adapter(List<NetworkWatcherEntity> networkWatcherEntities) {
            this.networkWatcherEntities = networkWatcherEntities;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nw_api_list_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null entry leaves the row untouched and gets no click listeners.
            NetworkWatcherEntity networkWatcherEntity = networkWatcherEntities.get(position);
            if (networkWatcherEntity == null) {
                return;
            }

            String text = networkWatcherEntity.getUrl();
            String subText = Uri.parse(text).getLastPathSegment();

            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF25AAE2);
            // A URL without path segments has no last segment to highlight
            int start = subText == null ? -1 : text.indexOf(subText);
            // If setting the span throws, the row shows the literal text "Exception" instead of
            // the URL.
            try {
                if (start >= 0) {
                    spannableString.setSpan(colorSpan, start, start + subText.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                spannableString = new SpannableString("Exception");
            }
            holder.tvUrl.setText(spannableString);

            // Holders are recycled, so a row that is not modified must have its colours reset to
            // the defaults captured in ViewHolder; otherwise it would keep the green of a modified
            // entry bound earlier.
            if (networkWatcherEntity.isModified) {
                holder.tvUrl.setTextColor(0xFF3AB54A);
            } else {
                holder.tvUrl.setTextColor(holder.defaultUrlColors);
            }

            // Produces text such as "Status:200 Size:512Bytes Time:35ms Method:get"; the method
            // name is lower-cased.
            holder.tvDetail.setText("Status:" + networkWatcherEntity.getStatusCode()
                    + " Size:" + networkWatcherEntity.getBodySize() + "Bytes"
                    + " Time:" + networkWatcherEntity.getTime() + "ms"
                    + " Method:" + networkWatcherEntity.getMethod().toLowerCase());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, NWApiDetailActivity.class);
                    intent.putExtra("Identification", networkWatcherEntity.identification);
                    mActivity.startActivity(intent);
                }
            });

            holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, NWJsonInteractivePreviewActivity.class);
                    intent.putExtra("Identification", networkWatcherEntity.identification);
                    mActivity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is empty, so no rows are bound.
            return AppUtils.notEmpty(networkWatcherEntities) ? networkWatcherEntities.size() : 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvUrl;
        TextView tvDetail;

        AppCompatImageView ivIcon;
        /**
         * Captured from the inflated layout before any setTextColor call, so it holds the layout's
         * own colours for restoring recycled rows.
         */
        ColorStateList defaultUrlColors;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvUrl = itemView.findViewById(R.id.tvUrl);
            defaultUrlColors = tvUrl.getTextColors();
            tvDetail = itemView.findViewById(R.id.tvDetail);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
