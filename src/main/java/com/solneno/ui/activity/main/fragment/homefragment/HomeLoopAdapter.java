/*
 * Binds collection items as fixed-size images in a looping row, opening an item's link on tap and
 * reporting each item's first exposure once. The host must give a fragment for image loading and
 * call setItemBean before binding, because both the click handler and exposure tracking read the
 * parent block's title, sort and business type.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.base.BaseLoopAdapter;
import com.solneno.base.SessionState;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OperationInfo;

import app.router.UrlRouter;
import app.util.ImageLoader;
import app.util2.DeviceUtils;
import app.util2.ImageUrlUtils;

public class HomeLoopAdapter extends BaseLoopAdapter<CollectionItemsBean,QuickViewHolder> {

    public BaseFragment fragment;
    public ItemListBean itemBean;

    /**
     * 图片的宽度
     */
    public int imageWidth;
    /**
     * 图片的高度
     */
    public int imageHeight;

    public HomeLoopAdapter(BaseFragment fragment, int imageWidth, int imageHeight) {
        this.fragment = fragment;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * New sizes affect only rows bound after this call.
     */
    public void setImageSize(int iw, int ih) {
        this.imageWidth = iw;
        this.imageHeight = ih;
    }

    public void setItemBean(ItemListBean itemBean) {
        this.itemBean = itemBean;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.image_view, parent);
    }


    @Override
    public void onRealBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable CollectionItemsBean bean) {
        ImageView ivLoop = holder.getView(R.id.ivBg);
        ViewGroup.LayoutParams layoutParams = ivLoop.getLayoutParams();
        // The size is applied only when the view already has layout params; setLayoutParams is
        // called either way so the view is laid out again.
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        ivLoop.setLayoutParams(layoutParams);

        ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.appendWidthRangeUrl(bean.showUrl, DeviceUtils.getRealScreenWidth()), ivLoop);
        ivLoop.setOnClickListener(v -> {
            // Position is the block sort and the item sort joined by a dash, e.g. block 2 and item
            // 3 give "2-3".
            OperationInfo info = new OperationInfo(
                    "homepage_homepage_" + itemBean.title,
                    bean.linkUrl,
                    "homepage",
                    itemBean.sort + "-" + bean.sort,
                    "homepage_" + itemBean.title,
                    itemBean.businessType,
                    bean.mainTitle,
                    bean.showUrl
            );

            // 调用路由监听器，使用封装的信息
            UrlRouter.getInstance().notifyListeners(getContext(), bean.linkUrl, info);
            // Each tap sends a collection event and then a banner event, after routing has been
            // notified.
            TrackingFacade.getInstance().trackCollectionExposure(bean,itemBean);
            // 调用埋点跟踪类
            TrackingFacade.getInstance().trackOperationBanner(
                    bean.linkUrl,
                    info.operationPageTitle,
                    info.operationPosition,
                    info.operationType,
                    info.operationTag,
                    info.operationContent,
                    info.operationImage,
                    false,
                    ""
            );

        });
        // Exposure content is the image URL, or the main title when the URL is empty; the bean
        // flag limits this to one report per bean.
        if (!bean.hasExposured){
            bean.hasExposured = true;
            TrackingFacade.getInstance().trackOperationCard(bean.linkUrl,"homepage", itemBean.sort + "-"+bean.sort, "homepage_" + itemBean.title, itemBean.businessType,  TextUtils.isEmpty(bean.showUrl) ? bean.mainTitle : bean.showUrl,String.valueOf(SessionState.getInstance().lastUpdateTime));

        }
    }


}
