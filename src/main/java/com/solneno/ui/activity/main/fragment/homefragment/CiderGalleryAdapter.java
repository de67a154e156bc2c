/*
 * Feeds a ViewPager with collection product cards that scroll on without end. getCount reports
 * Integer.MAX_VALUE for a non-empty list, and instantiateItem maps each page position back onto
 * the list with a modulo. Each card shows an image, title and price, opens the product detail
 * route on tap, and reports a product exposure the first time its bean is shown. The fragment
 * constructor makes images load through the fragment; the context constructor loads them through a
 * Context.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.widget.fonts.FontsTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RouterManager;

import app.util.ImageLoader;

import app.util2.AppUtils;
import app.util2.ImageUrlUtils;

public class CiderGalleryAdapter extends PagerAdapter {


    /**
     * Each constructor sets only one of context and fragment; image loading prefers fragment when
     * it is non-null.
     */
    public Context context;
    public BaseFragment fragment;
    public List<CollectionItemsBean> items;
    /**
     * List metadata sent with exposure events; it must be non-null once an item is first shown.
     */
    public ItemListBean listInfo;


    public CiderGalleryAdapter(Context context, List<CollectionItemsBean> items, ItemListBean listInfo) {
        this.context = context;
        this.items = items;
        this.listInfo = listInfo;

    }

    public CiderGalleryAdapter(BaseFragment fragment, List<CollectionItemsBean> items, ItemListBean listInfo) {
        this.fragment = fragment;
        this.items = items;
        this.listInfo = listInfo;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are the views added in instantiateItem, so removal only needs the view itself.
        if (null != object && object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public int getCount() {
        if (null != items && items.size() > 0) {
            // The huge count lets the pager scroll forward almost endlessly, while instantiateItem
            // wraps the position.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view =null;
        if (null == items||items.size()==0){
            return view;
        }

        int child = items.size();
        // Example: with 3 items, page 7 shows item 7 % 3 = 1.
        final CollectionItemsBean item = items.get(position % child);

        view = View.inflate(container.getContext(), 2131558751, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_gallery);
        FontsTextView mainTitleView = (FontsTextView)view.findViewById(R.id.tv_main_title);
        TextView priceTitleView = (FontsTextView)view.findViewById(R.id.tv_price_title);


        if (null!=fragment){
            // The image URL is requested for a width of 84 dp converted to pixels.
            ImageLoader.loadFragmentDefault(fragment,ImageUrlUtils.buildWidthRangeUrl(item.showUrl, AppUtils.dpToPx(84.0F)),imageView);
        }else{
            ImageLoader.loadWithDefaultSize(context,ImageUrlUtils.buildWidthRangeUrl(item.showUrl, AppUtils.dpToPx(84.0F)),imageView);
        }

        mainTitleView.setText(item.mainTitle);
        priceTitleView.setText(item.salePrice);
        mainTitleView.toUpperCaseText();
        view.setOnClickListener(new View.OnClickListener() { // 大数据需求点
            @Override
            public void onClick(View v) {
                // Click tracking tags the product as list type 1 in the item_collection list, and
                // the same values travel as route extras.
                Map<String, Object> tracking = new HashMap<>();
                tracking.put("listType", 1);
                tracking.put("listTitle","item_collection");

                String businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams("", tracking);

                RouterManager.getInstance().build("/product/detail")                   //大数据需求点
                        .withLong("pid", item.productId)
                        .withBoolean("is_from_product_list", true)
                        .withString("product_name", item.productName)
                        .withString("product_sale_price", item.salePrice)
                        .withString("product_original_price", item.originalPrice)
                        .withString("product_left_tag", item.leftUpTag)
                        .withLong("styleId", 0L)
                        .withInt("listType", 1)
                        .withString("listTitle", "item_collection")
                        .withString("collectionId", item.collectionId)
                        .withString("businessTracking", businessTracking)
                        .navigation();
            }
        });
        container.addView(view);

        // 大数据需求点
        if (!item.hasExposured) {
            item.hasExposured = true;

            Map<String, Object> tracking = new HashMap<>();
            tracking.put("listType", 1);
            tracking.put("listTitle","item_collection");

            String businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams("", tracking);

            TrackingFacade.getInstance().trackProductExposure(
                    item.productId, listInfo.listTitle, String.valueOf(listInfo.listId),
                    item.productName, item.salePrice,
                    item.collectionId, item.moduleId, item.spuCode,
                    listInfo.listType, 1, 0, item.listSource, item.sort,businessTracking);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }
}
