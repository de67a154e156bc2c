/*
 * Binds a half-width advert image in the home feed and reports its exposure and clicks to two
 * tracking systems. bindAdvert stores the fragment and list identity, fills in an ad code and a
 * list source on the product, loads the image and sets a click handler, then sends the exposure
 * once per product. The click handler reports the click, may save session keys, notifies the URL
 * router with a new OperationInfo and finally sends more tracking events. setSourceInfo and
 * setOperationInfo should run before bindAdvert, because both binding and clicking read the values
 * they store.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.base.SessionState;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ProductListBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.ImageLoader;
import app.route.UrlUtils;
import app.router.UrlRouter;
import app.util2.ImageUrlUtils;
import app.util2.ScreenSize;

public class TypeAdvertHolder extends RecyclerView.ViewHolder {

    public ImageView adImage;
    public Context context;
    public BaseFragment fragment;
    /**
     * The source data is sent as a JSON object string under source_scm; when it is null or empty
     * an empty string is sent.
     */
    public Map<String, String> sourceScm = new HashMap<>();
    public String sourceType = "";
    public String sectionId;
    public String sectionName;
    public String sectionType;

    public TypeAdvertHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        adImage = itemView.findViewById(R.id.iv_pay_ad);
    }

    public void setSourceInfo(Map<String, String> sourceScm, String sourceType) {
        this.sourceScm = sourceScm;
        this.sourceType = sourceType;
    }
    /**
     * When set, bindAdvert copies its listSource onto the product; when null, the product's
     * listSource is cleared to an empty string.
     */
    public OperationInfo operationInfo;

    public void setOperationInfo(OperationInfo operationInfo) {
        this.operationInfo = operationInfo;
    }

    /**
     * The fragment and list fields are overwritten on every bind so the click handler reads the
     * values of the row currently shown.
     */
    public void bindAdvert(BaseFragment fragment, final ProductListBean product, final int position, String listId, String listName, String listType) {

        this.fragment = fragment;
        this.sectionId = listId;
        this.sectionName = listName;
        this.sectionType = listType;

        // An ad code already on the product is kept; only an empty one is built from the link URL.
        if (TextUtils.isEmpty(product.adSpuCode)) {
            product.adSpuCode = buildAdCode(product.itemLinkUrl);
        }

        if (operationInfo != null) {
            product.listSource = operationInfo.listSource;
        } else {
            product.listSource = "";
        }

        if (fragment == null) {
            // The image is requested at half the screen width, matching a two-column layout.
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(product.itemImgUrl, ScreenSize.getScreenWidth(context) / 2), adImage);
        } else {
            ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(product.itemImgUrl, ScreenSize.getScreenWidth(context) / 2), adImage);
        }

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // The operation key is made from the product's page, section and bind
                    // position, and the position key from the container name plus scmId, or
                    // productName when scmId is empty; the exposure block below builds the same
                    // pair.
                    String operationKey = CompanyReportPointManager.getInstance().buildCacheKey(product.pageName, product.sectionId, "" + position);
                    String productName = !TextUtils.isEmpty(product.scmId) ? product.scmId : product.productName;
                    String positionKey = CompanyReportPointManager.getInstance().buildContainerKey(product.containerName, productName);

                    Map<String, Object> extras = new HashMap<>();
                    LinkedHashMap<String, String> stagEventInfoMap = new LinkedHashMap<>();
                    // The strategy map is taken from the fragment stored at the last bind; without
                    // one an empty map is encoded.
                    if (null != TypeAdvertHolder.this.fragment) {
                        stagEventInfoMap = TypeAdvertHolder.this.fragment.getStagEventMap();
                    }
                    String stagEventInfo = CompanyReportPointManager.getInstance().buildStrategyString(stagEventInfoMap);
                    extras.put("stagEventInfo", stagEventInfo);
                    extras.put("source_scm", null == TypeAdvertHolder.this.sourceScm || TypeAdvertHolder.this.sourceScm.isEmpty() ? "" : new JSONObject(sourceScm).toString());
                    extras.put("source_type", sourceType);
                    CompanyReportPointManager.getInstance().reportOperationPositionClickScm(operationKey,
                            positionKey,
                            extras);
                    // Only products whose pageName equals this exact value pass the two keys to
                    // SessionState.
                    if (("1001419").equals(product.pageName)) {
                        SessionState.getInstance().setSessionCredentials(operationKey,
                                positionKey);
                    }
                }
                // The OperationInfo built here replaces nothing on the holder; it lives only for
                // this click. Its name is listId and listName joined by an underscore.
                OperationInfo operationInfo = new OperationInfo((listId + "_" + listName),
                        product.itemLinkUrl, listId, String.valueOf(position), listName, listType,
                        product.productName, product.itemImgUrl);
                  // listSource joins list id, list name and position with semicolons; a list with
                  // id 12 named Deals at position 3 gives 12;Deals;3.
                  String listSource = listId + ";" + listName + ";" + position;
                operationInfo.listSource = listSource;
                product.businessTracking = CompanyReportPointManager.getInstance().encodeListSource(product.businessTracking, listSource);
                // The router is notified before the later tracking step, so an exception in that
                // step cannot stop navigation.
                UrlRouter.getInstance().notifyListeners(context, product.itemLinkUrl, operationInfo);

                // Exceptions in this block, for example from a null pageInfo, are caught and
                // printed so the tap still finishes.
                try {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("spuCode", product.adSpuCode);
                    // This is the listSource set at bind time from operationInfo, not the
                    // click-time value just encoded above.
                    extras.put("listSource", product.listSource);

                    product.businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams(product.businessTracking, extras);
                    TrackingFacade.getInstance().trackSearchBarExposure(product.listType, product.listTitle, product.moduleTitle, "0", position, product.pageInfo.currentPage, product.adSpuCode, product.businessTracking);

                    TrackingFacade.getInstance().trackOperationBanner(
                            product.itemLinkUrl,
                            operationInfo.operationPageTitle,
                            operationInfo.operationPosition,
                            operationInfo.operationType,
                            operationInfo.operationTag,
                            operationInfo.operationContent,
                            operationInfo.operationImage,
                            false,
                            ""
                    );
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // isReported is stored on the product, so rebinding the same product after scrolling sends
        // no second exposure.
        if (!product.isReported) {
            {
                String operationKey = CompanyReportPointManager.getInstance().buildCacheKey(product.pageName, product.sectionId, "" + position);
                String productName = !TextUtils.isEmpty(product.scmId) ? product.scmId : product.productName;
                String positionKey = CompanyReportPointManager.getInstance().buildContainerKey(product.containerName, productName);
                Map<String, Object> extras = new HashMap<>();
                LinkedHashMap<String, String> stagEventInfoMap = new LinkedHashMap<>();
                if (null != TypeAdvertHolder.this.fragment) {
                    stagEventInfoMap = TypeAdvertHolder.this.fragment.getStagEventMap();
                }
                String stagEventInfo = CompanyReportPointManager.getInstance().buildStrategyString(stagEventInfoMap);
                extras.put("stagEventInfo", stagEventInfo);

                extras.put("source_scm", null == TypeAdvertHolder.this.sourceScm || TypeAdvertHolder.this.sourceScm.isEmpty() ? "" : new JSONObject(sourceScm).toString());
                CompanyReportPointManager.getInstance().reportOperationPositionExposure(operationKey,
                        positionKey,
                        extras);
            }
            product.isReported = true;
            // The operation card event is sent only when a list id or a list name is present; its
            // content is the image URL, or the product name when there is no image.
            if (!TextUtils.isEmpty(listId) || !TextUtils.isEmpty(listName)) {
                TrackingFacade.getInstance().trackOperationCard(product.itemLinkUrl, listId, String.valueOf(position), listName, listType,
                        TextUtils.isEmpty(product.itemImgUrl) ? product.productName : product.itemImgUrl, String.valueOf(SessionState.getInstance().lastUpdateTime));
            }
        }
    }

    /**
     * A collection id in the URL takes priority over an activity id; if the collection id is 55
     * the code is ads_55, with only an activity id of 7 it is ads_avtivity_7, and with neither it
     * is ads_.
     */
    public final String buildAdCode(String url) {
        String cid = UrlUtils.getCollectionId(url);
        String activityId = UrlUtils.getActivityId(url);
        if (!TextUtils.isEmpty(cid)) {
            return "ads_" + cid;
        }
        if (!TextUtils.isEmpty(activityId)) {
            return "ads_avtivity_" + activityId;
        }
        return "ads_";
    }
}
