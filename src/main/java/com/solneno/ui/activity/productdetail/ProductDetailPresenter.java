/*
 * Drives a product detail screen. It forwards requests to the ProductDetailInteractor, receives
 * the answers through the listener interfaces it implements, caches them in fields and pushes them
 * to the ProductDetailView. The main path is getProductDetail, then ProductDetailSuccess: that
 * stores the detail bean, picks the selected style and calls analyticalData to resolve the current
 * SKU and fill the view. Later user actions read and update the shared current-style and
 * current-SKU fields, so most of them expect the detail bean to have arrived first. These actions
 * are choosing a style, SKU or country size, liking, adding to bag, and subscribing to stock or
 * sizes. The report context stored by setReportParams is reused by the detail, wishlist and cart
 * analytics calls.
 */
package com.solneno.ui.activity.productdetail;

import android.text.TextUtils;

import cider.lib.utils.RTLUtil;

import com.solneno.R;
import com.solneno.appinterface.ShoppingBagNum;
import com.solneno.base.BaseActivity;
import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.FiveStepJavaManagerKt;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.CombinationBean;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDescriptionBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.ProductSameCombinationBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.ShippingMenuGroupsBean;
import com.solneno.ui.bean.SimpleSizeSubscribeBean;
import com.solneno.ui.bean.TabSizeBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.BodySizeInfo;
import com.solneno.ui.bean.kt.ReportContent;
import com.solneno.ui.bean.kt.TranslationResult;
import com.solneno.ui.bean.request.CommentTranslateRequest;
import com.solneno.ui.event.RefreshCartListEvent;
import com.solneno.ui.event.WishRefreshBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.share.CiderShareManager;
import app.util2.RichTextBuilder;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements one callback interface per kind of interactor request and passes itself as the
 * listener, so each callback updates the cached state below and then the view.
 */
public class ProductDetailPresenter extends BasePresenter implements ProductDetailInteractor.ProductDetail,
        ProductDetailInteractor.LikeProduct, ProductDetailInteractor.AddToBag, ShoppingBagNum,
        ProductDetailInteractor.CombinationProducts,
        ProductDetailInteractor.ReportContentDetail, ProductDetailInteractor.GetBodySizeListener,
        ProductDetailInteractor.GetAddressList,
        SubscribePresenter,
        ProductDetailInteractor.SubmitSizeSubscribeListener,
        ProductDetailInteractor.CommentsTranslate
{

    /**
     * Cast once in the constructor from the base interactor; every interactor request in this
     * class goes through this reference.
     */
    private final ProductDetailInteractor productDetailInteractor;

    /**
     * Cast from the base view in the constructor; shareProduct also casts the same object to
     * BaseActivity, so the view is expected to be an activity.
     */
    private final ProductDetailView productDetailView;

    /**
     * Mirrors the server flag, where 1 means liked. It is set on detail load and then changed only
     * by likeSuccess or DislikeSuccess; likeProduct reads it to choose between the like and
     * dislike requests.
     */
    private boolean isFavor;//是否喜欢

    /**
     * Set by getProductDetail before the request and overwritten with the response's id;
     * getProductId falls back to the bean's id when this is not positive.
     */
    private long productId;
    /**
     * Kept as a string. Where it is numeric it is parsed into operationInfo.collectionId before
     * reporting; otherwise 0 is used.
     */
    private String preCollectionId;
    private String requestId;
    private int testId;
    public int moduleId;
    private String listTitle;
    /**
     * listType, listTitle, moduleTitle, page and index are passed unchanged to the detail,
     * wishlist and cart reports and to the add-to-bag request.
     */
    private int listType;
    private int moduleTitle;
    private int index;
    private int page;
    private OperationInfo operationInfo;
    /**
     * Grows over time: setReportParams merges the operation dimensions in, and addToBag and
     * addToBagSuccess merge further parameters into this same field on every call, so its content
     * depends on earlier calls.
     */
    private String businessTracking;
    /**
     * Zero means no SKU remembered. analyticalData matches on it only when it is non-zero,
     * addToBag sends it, and submitUserClick uses it to choose between an in-stock notice and a
     * size subscription.
     */
    private long skuId;

    /**
     * When equal to "product_click", ProductDetailSuccess skips the product-detail report.
     */
    private String notReport;//是否报数据

    /**
     * Only stored through setListId and sent with the add-to-bag request.
     */
    private int listId;

    /**
     * Taken from each detail response; shareProduct does nothing while it is null.
     */
    private ProductDetailBean.ShareInfoBean shareInfo;
    private ProductDetailBean mProductDetailBean;
    /**
     * Stored by setPreOrderCountryList and handed to the view by preOrderCountryList, which passes
     * whatever is cached, including null.
     */
    private PreOrderCountryListBean preOrderCountryListBean;//PreOrder国家列表数据

    /**
     * Normalised by setReportParams to a non-null string and sent with the add-to-bag request.
     */
    private String listSource;

    /**
     * Replaced by analyticalData on each style selection; getCurrStyleId returns 0 while it is
     * null.
     */
    private volatile ProductDetailBean.ProductStyleBean currentProductStyleBean;
    /**
     * Set by analyticalData when a SKU matches, and by updateSkuId, loadColorStyle or
     * setCurrentSkuInfoBean. analyticalData leaves it unchanged when no SKU of the new style
     * matches, so it can still refer to a SKU chosen earlier.
     */
    private ProductDetailBean.ProductStyleBean.SkuInfoBean currentSkuInfoBean;//当前选择的款号具体内容
    /**
     * Cached so that ProductDetailSuccess can re-apply shipping info that arrived before the
     * detail itself.
     */
    private ShippingInfoBean mShippingInfoBean;//商品详情发货信息及运费信息数据

    private TabSizeBean currTabSizeBean = null;//当前选中的size

    /**
     * Replaced only by a response with a non-empty recommend list, and cleared on failure.
     */
    private CombinationBean currCombinationBean;//get their look

    /**
     * When non-empty, a successful add to bag also reports a button-click success under this name.
     */
    private String abTestDeliveryName = "";

    /**
     * The second matching key in analyticalData: a SKU whose skuStyleName equals this value is
     * chosen when the skuId test does not pick one first.
     */
    public String localSizeStyleName = "";

    /**
     * Stored by getBodySizeSuccess; a failure leaves the previous value in place.
     */
    private BodySizeInfo bodySizeInfo; //身体不同部位尺寸详情

    /**
     * Set when the recommended size is fetched and reset to null on failure. addToBag reads it to
     * attach recommendSize and recommendSizeCode to the tracking string.
     */
    private ProductRecommendSizeBean productRecommendSizeBean; //商品详情推荐size数据
    
    private boolean selectOtherAddress = false;//是否切换地址

    /**
     * Holds only addresses whose siteAvailable is true. It is replaced on each address-list
     * response and emptied on failure; created here and only cleared, so it is never null.
     */
    private List<AddressBean> addressBeanList = new ArrayList<>();

    //规格
    int currentSkuIndex;
    /**
     * The SKU list of the current style, assigned in analyticalData. updateSkuId indexes into it
     * by position, and the package-private currentSkuIndex above marks the matched entry, or -1
     * when none matched.
     */
    private List<ProductDetailBean.ProductStyleBean.SkuInfoBean> currentSkuInfo;

    /**
     * Stores null as an empty string, so the field is never null.
     */
    public void setLocalSizeStyleName(String localSizeStyleName){
        if(!TextUtils.isEmpty(localSizeStyleName)){
            this.localSizeStyleName = localSizeStyleName;
        }else{
            this.localSizeStyleName = "";
        }
    }

    /**
     * Returns the bean's preOrderTip as it is, which may itself be null; the empty string only
     * stands for a detail that has not loaded.
     */
    public String getPreOrderTipStr(){
        if(mProductDetailBean!=null){
            return  mProductDetailBean.preOrderTip;
        }else{
            return "";
        }

    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public long getCurrStyleId(){
        if(null!=currentProductStyleBean){
            return currentProductStyleBean.styleId;
        } else {
            return 0;
        }
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSkuId() {
        return skuId;
    }

    public ProductDetailBean getProductDetailBean() {
        return mProductDetailBean;
    }

    public BodySizeInfo getBodySizeInfo() {
        return bodySizeInfo;
    }

    public ProductDetailBean.ProductStyleBean getCurrentProductStyleBean() {
        return currentProductStyleBean;
    }

    public ProductDetailBean.ProductStyleBean.SkuInfoBean getCurrentSkuInfoBean() {
        return currentSkuInfoBean;
    }

    /**
     * Comma-joined ids from the shipping option the user picked, built by setUserClickShippingBean
     * and sent by getCountryList; empty until an option with ids is chosen.
     */
    private String warehouseIds = "";//根据warehouseIds和国家/省份获取物流信息

    public void setSelectOtherAddress(boolean selectOtherAddress) {
        this.selectOtherAddress = selectOtherAddress;
    }

    public boolean getSelectOtherAddress(){
        return selectOtherAddress;
    }

    /**
     * Returns an empty string rather than null when there is no bean or no spuCode.
     */
    @Override
    public String getSpuCode(){
        return (mProductDetailBean!=null&&!TextUtils.isEmpty(mProductDetailBean.spuCode))?mProductDetailBean.spuCode:"";
    }

    /**
     * A non-positive category id counts as missing and gives an empty string; for example, 42
     * becomes "42".
     */
    @Override
    public String getProductCategoryId(){
        return (mProductDetailBean!=null&&mProductDetailBean.productCategoryId>0)?(""+mProductDetailBean.productCategoryId):"";
    }

    public void setCurrentSkuInfoBean(ProductDetailBean.ProductStyleBean.SkuInfoBean currentSkuInfoBean) {
        this.currentSkuInfoBean = currentSkuInfoBean;
    }

    public void setAbTestDeliveryName(String abTestDeliveryName) {
        this.abTestDeliveryName = abTestDeliveryName;
    }

    public String getAbTestDeliveryName() {
        return abTestDeliveryName;
    }

    public CombinationBean getCurrCombinationBean() {
        return currCombinationBean;
    }

    /**
     * Both arguments must be the product-detail subtypes, since they are cast here and a
     * ClassCastException would be thrown otherwise.
     */
    public ProductDetailPresenter(BaseView baseView,BaseInteractor baseInteractor) {
        super(baseView,baseInteractor);
        this.productDetailInteractor = (ProductDetailInteractor) baseInteractor;
        this.productDetailView = (ProductDetailView) baseView;
    }

    /**
     * Stores the list and module context used by later reports and builds businessTracking.
     * listSource, empty when missing, is always added to the merged map. When operationInfo is
     * present, its page title, type, tag, content, image, position and link are added as well.
     */
    public void setReportParams(String collectionIds, String requestId, int temId,String title,int type, int moduleTitle,int moduleId, int page, int index, OperationInfo operationInfo, String businessTracking,String notReport){
        this.preCollectionId = collectionIds;
        this.requestId = requestId;
        this.testId = temId;
        this.listTitle = title;
        this.listType = type;
        this.moduleTitle = moduleTitle;
        this.moduleId = moduleId;
        this.page = page;
        this.index = index;
        this.operationInfo = operationInfo;
        // Two steps, so that a null operationInfo and a null listSource both end as an empty
        // string; for example, operationInfo with listSource null gives "".
        String mListSource = operationInfo==null?"":operationInfo.listSource;
        mListSource = TextUtils.isEmpty(mListSource)?"":mListSource;

        Map<String, Object> map = new HashMap<>();
        map.put("listSource",mListSource);
        if (null != operationInfo) {
            //定义维度
            String operationPageTitle = operationInfo.operationPageTitle;
            String operationType = operationInfo.operationType;
            String operationTag = operationInfo.operationTag;
            String operationContent = operationInfo.operationContent;
            String operationImage = operationInfo.operationImage;
            String operationPosition = operationInfo.operationPosition;
            String content_url = operationInfo.linkUrl;

            //增加维度
            map.put("operationpage_title", operationPageTitle);
            map.put("operation_type", operationType);
            map.put("operation_tag", operationTag);
            map.put("operation_content", operationContent);
            map.put("operation_image", operationImage);
            map.put("operation_position", operationPosition);
            map.put("link_url", content_url);
        }
        //合并长Id
        businessTracking = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, map);

        // The merged string replaces the field; the parameter is reused as the local holding the
        // merge result.
        this.businessTracking = businessTracking;
        this.listSource = mListSource;

        this.notReport = notReport;
    }

    public void setCurrTabSizeBean(TabSizeBean sizeInfo){
        this.currTabSizeBean = sizeInfo;
    }

    //更新 block 1
    public void getProductDetail(long productId,String source, long webSourceId){
        // Stores the id before sending, so getProductId answers while the request is pending; the
        // answer arrives in ProductDetailSuccess or in one of the ProductDetailFailed callbacks.
        this.productId = productId;
        productDetailInteractor.getProductDetail(productId, source, webSourceId, this);
    }

    public void getCartInfo(){
        productDetailInteractor.refreshCartInfoData();
    }

    /**
     * Prefers the id from the last request, then the loaded bean's id, and returns -1 when neither
     * is positive. The shipping-info and size-subscription requests use it as the product id.
     */
    public long getProductId(){
        if(productId > 0){
            return productId;
        } else if (null != mProductDetailBean && mProductDetailBean.productId > 0){
            return mProductDetailBean.productId;
        }
        return -1;
    }

    //获取 Their Look 数据
    public void getCombination(String spuCode){
        // Passes this presenter as listener; the answer lands in getCombinationSuccess or
        // getCombinationFailed.
        productDetailInteractor.getCombination(spuCode, this);
    }

    public void getCountryList(){
        // Sends the warehouse ids last built by setUserClickShippingBean, which are empty if no
        // option was chosen; the list comes back through setPreOrderCountryList.
        productDetailInteractor.getCountryList(warehouseIds, this);
    }

    //更新 地址详情
    public void getAddressList(){
        // The answer is filtered into addressBeanList by getAddressListSuccess.
        productDetailInteractor.getAddressList(this);
    }

    /**
     * Reads the saved address, country and state and requests shipping info for the current
     * product and SKU. The country id comes from the saved country, or else a stored country id.
     * The state is sent by its name, and the saved address's id travels as localTelephoneCode. The
     * answer arrives in setProductDetailShippingInfo.
     */
    public void refreshProductDetailShippingInfo() {

        AddressBean addressBean = MMKVSettingHelper.getInstance().getLocalUserSelectAddress();
        PreOrderCountryListBean.GroupsBean.AddressListBean countryBean = MMKVSettingHelper.getInstance().getLocalUserSelectCountry();
        PreOrderCountryListBean.GroupsBean.AddressListBean stateBean = MMKVSettingHelper.getInstance().getLocalUserSelectState();

        int countryId = countryBean==null?MMKVSettingHelper.getInstance().getPDCountryId():countryBean.id;
        String stateId = stateBean==null?"":stateBean.name;
        String localTelephoneCode = addressBean==null?"":addressBean.id;
        // True only when neither an address nor a country has been saved; a saved state alone does
        // not change it.
        boolean isDefaultAddress = (null==addressBean&&null==countryBean)?true:false;

        // An empty skuCode is sent while no SKU is selected.
        productDetailInteractor.getProductDetailShippingInfo(countryId, getProductId(), stateId, localTelephoneCode, currentSkuInfoBean == null ? "" : currentSkuInfoBean.skuCode, isDefaultAddress, this);

    }

    //更新 黑名单文案
    public void getBlackPolicyBar(){
        productDetailInteractor.getBlackPolicyBar(-1);
    }

    //获取评论
    public void getCommentPaging(long productId){
        productDetailInteractor.getCommentPaging(productId,1, 5, 0,this);
    }

    //获取newUser文案提示
    public void getNewComerData(){
        productDetailInteractor.updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER");
    }

    public ProductRecommendSizeBean getProductRecommendSizeBean(){
        return productRecommendSizeBean;
    }

    //商品详情数据拉取
    @Override
    public void ProductDetailFailed(ResultException e) {
        // Only this exception variant reaches the view; the no-argument failure callback below
        // does nothing.
        productDetailView.productDetailFailed(e);
    }

    @Override
    public void ProductDetailFailed() {

    }

    public void translateComments(List<CommentTranslateRequest> commentTranslateRequests){
        // Only success is forwarded, through translateSuccess; this class implements no failure
        // callback for translation.
        productDetailInteractor.translateComments(commentTranslateRequests, this);
    }

    //商品详情数据保存
    @Override
    public void ProductDetailSuccess(ProductDetailBean productDetailBean) {
        // The order of steps matters. The RTL media reversal runs before the bean is stored. The
        // bean must be stored before analyticalData reads mProductDetailBean. analyticalData must
        // set currentProductStyleBean before the detail report uses it.
        productDetailView.hideEmptyAndErrorView();

        //初始化 Live Chat
        productDetailView.showLiveChat(productDetailBean);

        //获取 Their Look 数据
        getCombination(productDetailBean.spuCode);

        //获取 share数据
        shareInfo = productDetailBean.shareInfo;
        //获取 下拉刷新的productId
        productId = productDetailBean.productId;
        // Reverses each style's media list in place for right-to-left layouts; the response object
        // itself is changed, so the reversed order is what every later reader sees.
        if (productDetailBean.productStyle != null && RTLUtil.isRTL()) {
            //RTL 下媒体顺序颠倒
            for (ProductDetailBean.ProductStyleBean productStyleBean: productDetailBean.productStyle) {
                Collections.reverse(productStyleBean.productMedia);
            }
        }

        this.mProductDetailBean = productDetailBean;

        // A server value of 1 means liked; any other value is treated as not liked.
        isFavor = mProductDetailBean.isFavor == 1;
        if(isFavor){
            productDetailView.likeProduct();
        } else {
            productDetailView.disLikeProduct();
        }

        //取其中一个有值的原价
        String originalPrice = "";
        // Keeps the last style with a non-empty original price, not the first; with styles priced
        // "", "20" and "25" the result is "25".
        if (AppUtils.notEmpty(productDetailBean.productStyle)) {
            for (ProductDetailBean.ProductStyleBean styleBean : productDetailBean.productStyle) {
                if (!TextUtils.isEmpty(styleBean.originalPrice)) {
                    originalPrice = styleBean.originalPrice;
                }
            }
        }
        productDetailView.getSalePriceRangeSuccess(productDetailBean.salePriceRange, originalPrice);

        // Ends as the last style whose isSelect is 1, or null. With null, analyticalData returns
        // at once and leaves the current style, the SKU and the product block unchanged.
        ProductDetailBean.ProductStyleBean styleBeanArray = null;

        // The index of that style; it stays 0 when no style is selected.
        int finalCurrVariety = 0;
        List<ProductDetailBean.ProductStyleBean> productStyle = productDetailBean.productStyle;
        if(productStyle!=null) {
            //取 isSelect 的款式
            for (int i = 0; i < productStyle.size(); i++) {
                ProductDetailBean.ProductStyleBean styleBean = productStyle.get(i);
                if (styleBean.isSelect == 1) {
                    styleBeanArray = styleBean;
                    finalCurrVariety = i;
                }
            }

            // Passes the style's index as pos; the two-argument updateProductInformation passes an
            // image index in that same slot instead.
            analyticalData(styleBeanArray, finalCurrVariety, productStyle);

        }

        //notReport 为 product_click 时不上报
        if(!"product_click".equals(notReport)){
            //数据统计
            if(!TextUtils.isEmpty(mProductDetailBean.spuCode)) {

                // Overwrites collectionId on the shared operationInfo each time. "123" gives 123,
                // while a non-numeric or empty preCollectionId gives 0.
                if (operationInfo != null) {
                    operationInfo.collectionId = (AppUtils.isNumeric(preCollectionId)) ? (Integer.parseInt(preCollectionId)) : 0;
                }
                ReportPointManager.getInstance().reportProductDetail(listType, moduleTitle, page, mProductDetailBean, currentProductStyleBean, mProductDetailBean.spuCode, mProductDetailBean.productId, listTitle, preCollectionId, index, operationInfo, businessTracking);

            }
        }
        //强制初始化ShippingInfo数据
        if (mShippingInfoBean != null){
            // Re-applies shipping info that arrived before the detail, so the shipping block is
            // filled whichever response comes first.
            productDetailView.initShippingInfoData(mShippingInfoBean);
        }
        //当前生效productId
        productDetailView.setProductId(productDetailBean.productId,productDetailBean.spuCode);

    }

    //更新 block3
    @Override
    public void setProductDetailShippingInfo(ShippingInfoBean bean) {
        // Cached so that a later detail load can re-apply it to the view.
        mShippingInfoBean = bean;
        productDetailView.initShippingInfoData(bean);
    }

    //评论更新
    @Override
    public void commentPagingSuccess(CommentPagingBean productCommentGroupBean) {
        productDetailView.commentPaging(productCommentGroupBean);
    }

    @Override
    public void commentPagingFailed(String error) {

    }

    @Override
    public void setPreOrderCountryList(PreOrderCountryListBean bean){
        preOrderCountryListBean = bean;
    }

    @Override
    public void preOrderCountryList() {
        // A separate callback from setPreOrderCountryList; it opens the country chooser with the
        // cached list, which may still be null.
        productDetailView.toChoosePreOrderCountry(preOrderCountryListBean);
    }

    /**
     * The shipping option the user picked, and the source of warehouseIds.
     */
    private ShippingMenuGroupsBean userClickShippingBean = null;

    /**
     * Joins the option's warehouse ids with commas, so [3, 7, 9] becomes "3,7,9". When the option
     * is null or has no ids, warehouseIds keeps its previous value and is not cleared.
     */
    public void setUserClickShippingBean(ShippingMenuGroupsBean userClickShippingBean) {
        this.userClickShippingBean = userClickShippingBean;
        if(userClickShippingBean!=null&&AppUtils.notEmpty(userClickShippingBean.getWarehouseIds())){

            //拼接
            RichTextBuilder.Builder warehouseIdsBuilder = RichTextBuilder.getBuilder("");
            for(int i = 0;i<userClickShippingBean.getWarehouseIds().size();i++){
                if(i==0){
                    warehouseIdsBuilder.append(userClickShippingBean.getWarehouseIds().get(i).toString());
                }else{
                    warehouseIdsBuilder.append(",");
                    warehouseIdsBuilder.append(userClickShippingBean.getWarehouseIds().get(i).toString());
                }
            }
            warehouseIds = warehouseIdsBuilder.create().toString();
        }
    }

    public String getWarehouseIds() {
        return warehouseIds;
    }

    public ShippingMenuGroupsBean getUserClickShippingBean() {
        return userClickShippingBean;
    }

    public boolean isFavor() {
        return isFavor;
    }

    //缓存的size优先，其次用国家code匹配出来的国家size，都没有则为Cider；Cider时返回国际尺码文案
    public String getRightCountrySizeContent() {
        // Tries the saved size choice first, then the size group mapped from the manual country
        // code, then "Cider". A "Cider" result is swapped for the translated international-size
        // label, so callers get display text rather than a code. For example, with nothing saved
        // and a code in no group, getCountrySizeOfCountryCode yields "Cider", which is then
        // translated.
        String rightCountrySizeContent = MMKVSettingHelper.getInstance().getUserSelectCountrySize();
        if (TextUtils.equals(rightCountrySizeContent, "")) {
            rightCountrySizeContent = getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().getManualCountryCode());
        }
        if (rightCountrySizeContent.equals("")) {
            rightCountrySizeContent = "Cider";
        }
        if (TextUtils.isEmpty(rightCountrySizeContent) || TextUtils.equals("Cider", rightCountrySizeContent)){
            rightCountrySizeContent = TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.internationalSize", R.string.international_size);
        }
        return rightCountrySizeContent;
    }

    //更新 block2
    public void updateProductInformation(int position) {
        // Requires a loaded detail bean and a valid style index; only a missing or empty style
        // list returns early.
        if (!AppUtils.notEmpty(mProductDetailBean.productStyle)
        ){
            return;
        }
        ProductDetailBean.ProductStyleBean styleBean = mProductDetailBean.productStyle.get(position);
        updateProductStyle(styleBean, position);
    }

    /**
     * Uses the same selection path, but hands indexImage to the view as pos while position still
     * picks the style.
     */
    public void updateProductInformation(int position,int indexImage) {
        if (!AppUtils.notEmpty(mProductDetailBean.productStyle)
        ){
            return;
        }

        ProductDetailBean.ProductStyleBean styleBean = mProductDetailBean.productStyle.get(position);
        analyticalData(styleBean, indexImage, mProductDetailBean.productStyle);
    }

    /**
     * Routes style changes through analyticalData together with the full current style list.
     */
    private void updateProductStyle(ProductDetailBean.ProductStyleBean styleBean, int position) {
        analyticalData(styleBean, position, mProductDetailBean.productStyle);
    }

    /**
     * Returns the text after the first colon, untrimmed: "Color:Red" gives "Red" and "A:B:C" gives
     * "B". A title with no colon, or with nothing after the colon such as "Color:", gives an empty
     * string.
     */
    private String getColorFromStyleTitle(String styleTitle){
        if(!TextUtils.isEmpty(styleTitle)){
            if(styleTitle.contains(":")){
                String[] strings = styleTitle.split(":");
                if(strings.length>=2 && !TextUtils.isEmpty(strings[1])){
                    return strings[1];
                }
            }
        }

        return "";
    }

    /**
     * 商品详情openDescription
     */
    public ProductDescriptionBean getProductDescData() {
        // Returns an empty bean, never null, before the detail loads. The list fields are shared
        // references to the detail bean's lists, not copies.
        ProductDescriptionBean bean = new ProductDescriptionBean();

        if(mProductDetailBean!=null) {
            bean.productDesc = mProductDetailBean.productDesc;
            bean.attrList = mProductDetailBean.attrList;
            bean.attrInfoV2 = mProductDetailBean.attrInfoV2;
            bean.productDescImageList = mProductDetailBean.productDescImageList;
            bean.categoryType = mProductDetailBean.categoryType;
        }
        return bean;
    }

    /**
     * Set by analyticalData from the bean's modelFlag; it stays null until a style is analysed.
     */
    String sizingHelpContent;//sizing help文案，从商详接口读取
    public String getSizingHelpContent() {
        return sizingHelpContent;
    }

    /**
     * Records the style as current and resets the SKU index. It picks the first SKU matching the
     * remembered skuId or size name, then combines the SPU and SKU tags and chooses the
     * sizing-help text. Everything goes to the view in one call. A null style returns before any
     * state changes, and mProductDetailBean must already be set.
     */
    private void analyticalData(ProductDetailBean.ProductStyleBean styleBean, int pos, List<ProductDetailBean.ProductStyleBean> productStyleList) {
        if (styleBean == null) {
            return;
        }

        //当前款式的图片信息
        List<String> productImages = styleBean.productImage;

        List<ProductDetailBean.ProductStyleBean.ProductMediaBean> productMediaList = styleBean.productMedia;

        //颜色
        String color = getColorFromStyleTitle(styleBean.styleTitle);
        //productId->product name
        String productName = mProductDetailBean.productName;
        this.currentProductStyleBean = styleBean;

        //sku信息
        currentSkuInfo = styleBean.skuInfo;
        // Stays -1 until a match is found; the view receives -1 when no SKU matches.
        currentSkuIndex = -1;

        if (currentSkuInfo != null && currentSkuInfo.size() > 0) {
            //先对比skuId
            for (int i = 0; i < currentSkuInfo.size(); i++) {
                // The skuId test is off when skuId is 0, and the name test is off when
                // localSizeStyleName is empty; with neither remembered, no SKU is chosen. The
                // first SKU passing either test wins, so skuId 0 with the name "M" selects the
                // first SKU named "M".
                boolean skuIdCheckResult = skuId !=0 && currentSkuInfo.get(i).skuId == skuId;
                boolean styleNameCheckResult = !TextUtils.isEmpty(localSizeStyleName) && TextUtils.equals(localSizeStyleName, currentSkuInfo.get(i).skuStyleName);
                if (skuIdCheckResult || styleNameCheckResult) {
                    currentSkuIndex = i;
                    break;
                }
            }
        }
        // Without a match, the current SKU and the sold-out state shown keep their previous
        // values.
        if (currentSkuIndex>-1) {
            currentSkuInfoBean = currentSkuInfo.get(currentSkuIndex);
            productDetailView.isSoldOut(currentSkuInfoBean != null && currentSkuInfoBean.soldOut == 1);
        }
        
        //获取 spu的tag
        List<TagBean> tagsList = getSpuTagList();
        //获取 sku的tag
        if (currentSkuInfoBean != null && AppUtils.notEmpty(currentSkuInfoBean.tagsList)) {
            // tagsList is a fresh copy from getSpuTagList, so appending the SKU tags leaves the
            // bean's own list unchanged.
            tagsList.addAll(currentSkuInfoBean.tagsList);
        }
        // modelFlag chooses between the sizing-help text that mentions model info and the plain
        // size-guide text.
        if(mProductDetailBean.modelFlag){
            sizingHelpContent = TranslationManager.getInstance().getTranslationByKey("detail.sizingHelp.withModel", R.string.size_guide_and_model_info);
        }else{
            sizingHelpContent = TranslationManager.getInstance().getTranslationByKey("detail.sizingHelp.noModel", R.string.size_guide);
        }

        //统一调用方法处理数据
        productDetailView.initializeProductInformation(productMediaList, productImages, mProductDetailBean.flashShoppingCountdown, tagsList, mProductDetailBean.printDesc, productName, color, styleBean.salePrice, styleBean.originalPrice,styleBean.leftUpTagImgUrl,styleBean.leftUpTag, pos, productStyleList, currentSkuInfo, currentSkuIndex, getSkuSizeList(currentSkuInfoBean));

    }

    /**
     * Returns a new list that callers may change; it is empty when the bean or its inch list is
     * missing.
     */
    public List<String> getProductCountrySizeUnitInch() {
        List<String> inch = new ArrayList<>();
        if (null != mProductDetailBean && null != mProductDetailBean.productCountrySizeUnit
                && AppUtils.notEmpty(mProductDetailBean.productCountrySizeUnit.inch))
        {
            inch.addAll(mProductDetailBean.productCountrySizeUnit.inch);
        }
        return inch;
    }

    /**
     * True only when the code is non-empty and appears in the product's inch country list.
     */
    public boolean sizeUnitInchListContainsCountry(String countryCode) {
        List<String> inch = getProductCountrySizeUnitInch();
        if (AppUtils.notEmpty(inch) && !TextUtils.isEmpty(countryCode)) {
            return inch.contains(countryCode);
        } else {
            return false;
        }
    }

    /**
     * Builds a new list on each call, which analyticalData then appends SKU tags to.
     */
    public List<TagBean> getSpuTagList() {
        List<TagBean> spuTag = new ArrayList<>();
        if (mProductDetailBean != null && AppUtils.notEmpty(mProductDetailBean.tagsList)) {
            spuTag.addAll(mProductDetailBean.tagsList);
        }

        return spuTag;
    }

    /**
     * Does nothing until a detail response has set shareInfo.
     */
    public void shareProduct() {
        if (shareInfo != null) {
            CiderShareManager.getInstance().showShareSheet((BaseActivity) productDetailView, shareInfo.shareDesc, shareInfo.shareImgUrl, shareInfo.shareLinkUrl, "product_detail", com.solneno.base.SessionState.getInstance().shareInfo, "", false, "");
        }
    }

    /**
     * Toggles by the cached isFavor: it sends the opposite request and updates the view at once,
     * before the response. isFavor itself changes only in likeSuccess or DislikeSuccess. A user
     * who is not logged in is sent to login instead, and nothing happens while no bean is loaded.
     */
    public void likeProduct() {
        if (HttpConfig.getInstance().isLogin()) {
            if (null == mProductDetailBean) {
                return;
            }
            if (isFavor) {
                productDetailInteractor.disLikeProduct(mProductDetailBean.productId, this);
                productDetailView.disLikeProduct();
            } else {
                productDetailInteractor.likeProduct(mProductDetailBean.productId, this);
                productDetailView.likeProduct();
            }
        } else {
            ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
        }
    }

    @Override
    public void likeSuccess() {
        // Posts a wishlist refresh event for other screens. Reports are sent only when both the
        // bean and the current style are present, since the price comes from the style.
        isFavor = true;
        productDetailView.likeProduct();
        EventBus.getDefault().post(new WishRefreshBean(ProductHolder.Action.ADD_FAVOR, String.valueOf(mProductDetailBean.productId)));
        if ((null != mProductDetailBean) && (null != currentProductStyleBean)) {
            ReportPointManager.getInstance().reportAddToWishlist(mProductDetailBean.productId, currentProductStyleBean.salePriceWithOutCurrency, mProductDetailBean.spuCode, mProductDetailBean.productName);
            String spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("1044264", "N86sCb", "favorBtn");
            String scm = CompanyReportPointManager.getInstance().getCurrentScmStr("b1043174", "", mProductDetailBean.productId + "");
            Map<String, Object> params = new HashMap<>();
            params.put("action", 1);
            params.put("lastHomeOperationScm", CiderGlobalManager.getInstance().getLastHomeScm());
            params.put("lastHomeOperationSpm", CiderGlobalManager.getInstance().getLastHomeSpm());

            CompanyReportPointManager.getInstance().cReportProductFavorEvent(spm, scm, params);

            // collectType 1 here and 2 in DislikeSuccess, like the action values 1 and 2, separate
            // adding a favorite from removing one.
            int collectType = 1;
            ReportPointManager.getInstance().createProductFavoriteWishEvent(listType, listTitle, moduleTitle, mProductDetailBean.productId, page, index, collectType, mProductDetailBean.spuCode, businessTracking);
        }

    }

    @Override
    public void DislikeSuccess() {
        // Mirrors likeSuccess with action and collectType 2. This path needs no current style and
        // sends no add-to-wishlist report.
        isFavor = false;
        productDetailView.disLikeProduct();
        EventBus.getDefault().post(new WishRefreshBean(ProductHolder.Action.REMOVE_FAVOR, String.valueOf(mProductDetailBean.productId)));
        if (null != mProductDetailBean) {

            String spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("1044264", "N86sCb", "favorBtn");
            String scm = CompanyReportPointManager.getInstance().getCurrentScmStr("b1043174", "", mProductDetailBean.productId + "");
            Map<String, Object> params = new HashMap<>();
            params.put("action", 2);
            params.put("lastHomeOperationScm", CiderGlobalManager.getInstance().getLastHomeScm());
            params.put("lastHomeOperationSpm", CiderGlobalManager.getInstance().getLastHomeSpm());

            CompanyReportPointManager.getInstance().cReportProductFavorEvent(spm, scm, params);

            int collectType = 2;
            ReportPointManager.getInstance().createProductFavoriteWishEvent(listType, listTitle, moduleTitle, mProductDetailBean.productId, page, index, collectType, mProductDetailBean.spuCode, businessTracking);
        }

    }

    public void getBodySizeInfoData() {
        // The answer is stored by getBodySizeSuccess for getBodySizeInfo; failures are ignored.
        productDetailInteractor.getBodySizeInfo(this);
    }

    @Override
    public void getBodySizeSuccess(BodySizeInfo bodySizeInfo) {
        this.bodySizeInfo = bodySizeInfo;
    }

    @Override
    public void getBodySizeFailed(ResultException exception) {

    }

    /**
     * Builds the analytics context, then sends the add request for the skuId field, not for
     * currentSkuInfoBean.skuId. The two agree when the SKU was set through updateSkuId or
     * loadColorStyle. businessTracking receives up to three merges per call: strategy names with
     * attribution, the recommended size when present, and spm, scm and refer values.
     */
    public void addToBag() {
        //加购埋点
        String styleName = (null==currentProductStyleBean)?"":currentProductStyleBean.styleTitle;
        String skuStyleName = (null==currentSkuInfoBean)?"":currentSkuInfoBean.skuStyleName;

        String operationId = (null==operationInfo)?"":operationInfo.operationId;
        String operationPageTitle = (null==operationInfo)?"":operationInfo.operationPageTitle;
        String operationPosition = (null==operationInfo)?"":operationInfo.operationPosition;
        String operationType = (null==operationInfo)?"":operationInfo.operationType;
        String operationContent = (null==operationInfo)?"":operationInfo.operationContent;
        String operationImage = (null==operationInfo)?"":operationInfo.operationImage;
        String listSort = (null==operationInfo)?"":operationInfo.listSort;
        String listAttribute = (null==operationInfo)?"":operationInfo.listAttribute;
        String listName = (null==operationInfo)?"":operationInfo.listName;
        // Falls back to 0 when no bean is loaded, and is sent as a string.
        long spuId = (null==mProductDetailBean)?0:mProductDetailBean.productId;

        //归因分析
        Map<String, Object> parame = new HashMap<>();
        CompanyReportPointManager.getInstance().addStrategyNameListToMap(parame);
        parame.put("attribution_analysis", FiveStepJavaManagerKt.getLinkString());
        businessTracking = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, parame);

        //如果详情页有推荐size数据时，带给加购接口
        String recommendSize = getCurrProductDetailRecommendResult();
        // The recommended size is attached only when the joined range is non-empty, such as "S-M";
        // its code is attached only when the bean has one.
        if(!TextUtils.isEmpty(recommendSize)){
            Map<String, Object> map = new HashMap<>();
            map.put("recommendSize",recommendSize);
            
            //增加推荐size的sizeCode
            ProductRecommendSizeBean bean = productRecommendSizeBean;
            String recommendCode = "";
            if(bean!=null&&!TextUtils.isEmpty(bean.recommendSizeCode)){
                recommendCode = bean.recommendSizeCode;
                map.put("recommendSizeCode",recommendCode);
            }

            businessTracking = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, map);
        }

        String spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("1044264", "1056840", "addToBag-btn");
        // Requires a current SKU, because its skuId builds the scm; the same spm and scm are built
        // again and reported in addToBagSuccess.
        String scm = CompanyReportPointManager.getInstance().getCurrentScmStr("b1043752", "", currentSkuInfoBean.skuId + "");
        Map<String, Object> params = new HashMap<>();
        params.put("lastHomeOperationSpm", CiderGlobalManager.getInstance().getLastHomeSpm());
        params.put("lastHomeOperationScm", CiderGlobalManager.getInstance().getLastHomeScm());
        params.put("source", 2);//2-详情页添加
        params.put("action", 1);//1加入购物车
        // Starts from an empty base, so scmParams carries only these four values.
        String scmParams = CompanyReportPointManager.getInstance().addParamesToBusinessTracking("", params);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("spm", spm);
        params2.put("scm", scm);
        params2.put("spmRefer", CiderGlobalManager.getInstance().getSpmRefer());
        params2.put("scmRefer", CiderGlobalManager.getInstance().getScmRefer());
        params2.put("scmParams", scmParams);
        businessTracking = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, params2);


        // Both branches send the same request. Without operationInfo, the operation fields,
        // listSort, listAttribute and listName go as empty strings. index is sent in two slots in
        // both branches.
        if(operationInfo==null){
            productDetailInteractor.addToBag(skuId, listSource, listId, styleName, skuStyleName, "", "", "", "", "", "", "", "", String.valueOf(index), "", String.valueOf(listType), listTitle, String.valueOf(moduleTitle), String.valueOf(index), String.valueOf(page), String.valueOf(spuId), String.valueOf(2),businessTracking, this);

        }else{
            productDetailInteractor.addToBag(skuId, listSource, listId, styleName, skuStyleName, operationId, operationPageTitle, operationPosition, operationType, operationContent, operationImage, listSort, listAttribute, String.valueOf(index), listName, String.valueOf(listType), listTitle, String.valueOf(moduleTitle), String.valueOf(index), String.valueOf(page), String.valueOf(spuId), String.valueOf(2),businessTracking, this);
        }


    }

    /**
     * Selects the SKU at pos in the current style and stores its skuId. An out-of-range pos, a
     * missing list or a null entry changes nothing. skuId is stored even when no bean is loaded,
     * but the view updates below need the bean.
     */
    public void updateSkuId(int pos) {
        if (null == currentSkuInfo || pos < 0 || pos >= currentSkuInfo.size()) {
            return;
        }
        currentSkuInfoBean = currentSkuInfo.get(pos);
        if (currentSkuInfoBean == null) {
            return;
        }
        skuId = currentSkuInfoBean.skuId;
        if (null == mProductDetailBean) {
            return;
        }

        updateSkuSizeDetail();
        productDetailView.isSoldOut(currentSkuInfoBean.soldOut == 1);

        //标记已曝光
        if(!currentSkuInfoBean.hasExposured){
            currentSkuInfoBean.hasExposured = true;
            if (operationInfo != null) {
                operationInfo.collectionId = (AppUtils.isNumeric(preCollectionId)) ? (Integer.parseInt(preCollectionId)) : 0;
            }
        }
    }

    /**
     * sizeType 1 sends no size list; any other value sends the SKU's list from getSkuSizeList.
     * Pre-order title, detail and time are sent only for a pre-order SKU, and otherwise as empty
     * strings. Both mProductDetailBean and currentSkuInfoBean must be set.
     */
    public void updateSkuSizeDetail() {
        /**
         * 1-size_unit
         * 2-size_list
         */
        if (1 == (mProductDetailBean.sizeType)) {
            if (!TextUtils.isEmpty(currentSkuInfoBean.preOrder)) {
                productDetailView.setSizeDetail(getOutOfStockStr(), currentSkuInfoBean.preOrderInfoTitle, currentSkuInfoBean.preOrderInfoDetail, currentSkuInfoBean.preOrderTime,  null, currentSkuInfoBean.tagsList, currentSkuInfoBean.fastShipContent);
                return;
            }
            productDetailView.setSizeDetail(getOutOfStockStr(),"", "", "", null, currentSkuInfoBean.tagsList, currentSkuInfoBean.fastShipContent);
            return;
        }

        if (null != currentSkuInfoBean.preOrder) {

            productDetailView.setSizeDetail(getOutOfStockStr(), currentSkuInfoBean.preOrderInfoTitle, currentSkuInfoBean.preOrderInfoDetail, currentSkuInfoBean.preOrderTime, getSkuSizeList(currentSkuInfoBean), currentSkuInfoBean.tagsList, currentSkuInfoBean.fastShipContent);

        } else {
            productDetailView.setSizeDetail(getOutOfStockStr(), "" , "" , "" , getSkuSizeList(currentSkuInfoBean), currentSkuInfoBean.tagsList, currentSkuInfoBean.fastShipContent);
        }
    }

    //缺货时返回“out of stock”，否则返回“”；开启ab实验时，不可跳转的搭配sku也算缺货
    public String getOutOfStockStr() {
        // Returns the translated out-of-stock label or an empty string. With the
        // size_subscription_integrate gate on, a SKU from a combination that cannot be opened also
        // counts as out of stock; with it off, only soldOut 1 does. currentSkuInfoBean must be
        // set.
        String muted = "";
        boolean size_subscription_integrate = CiderABBusiness.Companion.getInstance().getFeatureGate("size_subscription_integrate");
        if (size_subscription_integrate) {
            if (currentSkuInfoBean.soldOut ==1||(currentSkuInfoBean.isFromCombinationBean&&!currentSkuInfoBean.canJump)) {
                muted = TranslationManager.getInstance().getTranslationByKey("product.detail.outOfStock", R.string.out_of_stock);
            }
            return muted;
        } else {
            return currentSkuInfoBean.soldOut == 1 ? TranslationManager.getInstance().getTranslationByKey("product.detail.outOfStock", R.string.out_of_stock) : muted;
        }
    }

    /**
     * Null-guarded entry point; loadColorStyle repeats the guard, so either one can be called
     * directly.
     */
    public void updateColorStyleDefaultSkuDetail(ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean) {
        if (skuInfoBean == null) {
            return;
        }
        loadColorStyle(skuInfoBean);
    }

    /**
     * Makes the given SKU current, syncs skuId, shows its size detail and updates the sold-out
     * state. The size list is always included, whatever the sizeType, and the exposure flag and
     * detail bean are not touched.
     */
    public void loadColorStyle(ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean) {


        if (skuInfoBean == null) {
            return;
        }
        this.currentSkuInfoBean = skuInfoBean;
        skuId = currentSkuInfoBean.skuId;

        if (null != currentSkuInfoBean.preOrder) {

            productDetailView.setSizeDetail(getOutOfStockStr(), currentSkuInfoBean.preOrderInfoTitle, currentSkuInfoBean.preOrderInfoDetail, currentSkuInfoBean.preOrderTime, getSkuSizeList(currentSkuInfoBean), currentSkuInfoBean.tagsList, currentSkuInfoBean.fastShipContent);

        } else {

            productDetailView.setSizeDetail(getOutOfStockStr(), "", "", "", getSkuSizeList(currentSkuInfoBean), currentSkuInfoBean.tagsList, currentSkuInfoBean.fastShipContent);

        }

        productDetailView.isSoldOut(currentSkuInfoBean.soldOut == 1);
    }

    
    /**
     * Returns the preOrder value of the first SKU that has a non-empty one, or an empty string;
     * productStyleContainsSkuPreOrder below runs the same scan and returns a boolean.
     */
    public String productStyleBeanContainsSkuPreOrder(List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfo){
        if (!AppUtils.notEmpty(skuInfo)) {
            return "";
        }
        for (int i = 0; i < skuInfo.size(); i++) {
            ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean = skuInfo.get(i);

            if (skuInfoBean != null && !TextUtils.isEmpty(skuInfoBean.preOrder)) {
                return skuInfoBean.preOrder;
            }
        }
        return "";
    }
    
    public  boolean productStyleContainsSkuPreOrder(List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfo) {
        if (!AppUtils.notEmpty(skuInfo)) {
            return false;
        }
        for (int i = 0; i < skuInfo.size(); i++) {
            ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean = skuInfo.get(i);

            if (skuInfoBean != null && !TextUtils.isEmpty(skuInfoBean.preOrder)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the SKU's CM or INCH list. A saved unit "1" means CM and "2" means INCH; any other
     * value gives INCH for countries in the product's inch list and CM otherwise. A missing list
     * for the chosen unit gives an empty list, with no fallback to the other unit. A present list
     * is returned as the bean's own list, not a copy.
     */
    public List<KeyValueBean> getSkuSizeList(ProductDetailBean.ProductStyleBean.SkuInfoBean skuInfoBean){
        List<KeyValueBean> sizeList = new ArrayList<>();
        
        if(skuInfoBean==null){
            return sizeList;
        }
        
        String countyCode = MMKVSettingHelper.getInstance().getCountryCode();
        ProductDetailBean.ProductStyleBean.SkuInfoBean.SkuSizeV2Map sizeV2Map = skuInfoBean.skuSizeV2Map;
        //无尺寸数据时返回空列表
        if (sizeV2Map == null) {
            return sizeList;
        }
        
        //尺寸单位
        String sizeUnit = MMKVSettingHelper.getInstance().getUserSelectSizeUnit();
        // For example: with no saved unit and the country code in the inch list, an INCH list is
        // returned when present; if it is empty, the result is empty even when CM has data.
        if (TextUtils.equals("1",sizeUnit)) {
            if (AppUtils.notEmpty(sizeV2Map.CM)){
                sizeList = sizeV2Map.CM;
            } else {
                sizeList = new ArrayList<>();
            }
        } else if (TextUtils.equals("2",sizeUnit)) {
            if (AppUtils.notEmpty(sizeV2Map.INCH)){
                sizeList = sizeV2Map.INCH;
            } else {
                sizeList = new ArrayList<>();
            }
        } else { //有些国家默认使用inch单位
            if (sizeUnitInchListContainsCountry(countyCode)) {
                if (AppUtils.notEmpty(sizeV2Map.INCH)){
                    sizeList = sizeV2Map.INCH;
                } else {
                    sizeList = new ArrayList<>();
                }
            } else {
                if (AppUtils.notEmpty(sizeV2Map.CM)){
                    sizeList = sizeV2Map.CM;
                } else {
                    sizeList = new ArrayList<>();
                }
            }
        }
        
        return sizeList;
    }


    /**
     * Plays the add animation and refreshes the cart count. Reports only when the style, the bean
     * and the SKU are all known. RefreshCartListEvent is posted last in every case, so cart
     * screens reload whether or not reporting ran.
     */
    @Override
    public void addToBagSuccess(AddCartResult bean) {

        if (currentSkuInfoBean!=null) {
            productDetailView.isSoldOut(1 == currentSkuInfoBean.soldOut);
        }

        productDetailView.startAnimation(bean);
        getCartInfo();
        if (null != currentProductStyleBean && null != mProductDetailBean && null != currentSkuInfoBean) {
            ReportPointManager.getInstance().reportAddToCart(mProductDetailBean.productId, currentProductStyleBean.salePriceWithOutCurrency, mProductDetailBean.spuCode, mProductDetailBean.productName, currentSkuInfoBean.skuCode);
            // A local that shadows the field, recomputed from operationInfo; it is empty when
            // operationInfo or its listSource is missing.
            String listSource = "";
            if(null!=operationInfo&&!TextUtils.isEmpty(operationInfo.listSource)){
                listSource = operationInfo.listSource;
            }

            Map<String, Object> parame = new HashMap<>();
            parame.put("page_source", "product_detail");

            // page_source is merged into businessTracking again on each successful add.
            businessTracking = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, parame);

            String spm3 = CompanyReportPointManager.getInstance().getCurrentSpmStr("1044264", "1056840", "addToBag-btn");
            String scm3 = CompanyReportPointManager.getInstance().getCurrentScmStr("b1043752", "", currentSkuInfoBean.skuId + "");
            Map<String, Object> params3 = new HashMap<>();
            params3.put("lastHomeOperationSpm", CiderGlobalManager.getInstance().getLastHomeSpm());
            params3.put("lastHomeOperationScm", CiderGlobalManager.getInstance().getLastHomeScm());
            params3.put("source", 2);//2-详情页添加
            params3.put("action", 1);//1加入购物车
            CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(spm3, scm3, params3);
            ReportPointManager.getInstance()
                    .createProductCartEvent(listSource, mProductDetailBean.spuCode, currentSkuInfoBean.skuCode, listType, listTitle, moduleTitle, mProductDetailBean.productId, currentSkuInfoBean.skuId, 1, index, page, 1, 2, businessTracking);
            
            //新ab实验上报统计
            if (!TextUtils.isEmpty(abTestDeliveryName)) {
                ReportPointManager.getInstance().reportAddToCartButtonClickSuccess(abTestDeliveryName);
            }
        }
        EventBus.getDefault().post(new RefreshCartListEvent());

    }

    @Override
    public void addToBagFail() {
        // Depends on currentSkuInfoBean being set, as it is on the path that calls addToBag.
        productDetailView.isSoldOut(currentSkuInfoBean.soldOut == 1);
    }

    public void getShoppingBagNum() {
        // The count comes back through shoppingBagNumber as a string, or through
        // hideShoppingBagNumber to hide the badge.
        productDetailInteractor.getShoppingBagNum(this);
    }

    @Override
    public void shoppingBagNumber(String number) {
        productDetailView.setShoppingNumber(number);
    }

    @Override
    public void hideShoppingBagNumber() {
        productDetailView.hideShoppingBagNumber();
    }

    //商详获取建议size
    @Override
    public void getPDRecommendSizeSuccess(ProductRecommendSizeBean productRecommendSizeBean) {
        // Cached for addToBag and getCurrProductDetailRecommendResult, then shown.
        this.productRecommendSizeBean = productRecommendSizeBean;
        productDetailView.refreshRecommendSizeSuccess(productRecommendSizeBean) ;
    }

    @Override
    public void getPDRecommendSizeFailed() {
        // Reset so that addToBag stops attaching an earlier recommendation.
        productRecommendSizeBean = null;
        productDetailView.refreshRecommendSizeFailed();
    }


    @Override
    public void getCombinationSuccess(CombinationBean combinationBean) {
        // A null answer, or one with no recommendations, keeps the previous combination and does
        // not refresh the view; only failure clears it.
        if (combinationBean!=null&& AppUtils.notEmpty(combinationBean.getRecommendList())) {
            currCombinationBean = combinationBean;
        }else{
            return;
        }

        productDetailView.refreshCombinationView();
    }

    @Override
    public void getCombinationFailed() {
        // After a failed request, getCurrCombinationBean returns null.
        currCombinationBean = null;
    }

    public void remindUserPay(){
        productDetailInteractor.remindUserPay(productDetailView);
    }

    /**
     * Builds the size tabs: "Cider" first, then one tab per non-null country size entry. Each is
     * labelled with its union code plus the translated word for size, forced left to right. The
     * detail bean must be loaded. A missing country list yields only the Cider tab. For example,
     * union codes US and EU give Cider, "US Size" and "EU Size".
     */
    public List<TabSizeBean> getCountrySizeList() {
        ProductDetailBean productDetailBean = getProductDetailBean();

        List<TabSizeBean> sizeList = new ArrayList<>();
        TabSizeBean ciderSizeBean = new TabSizeBean();
        ciderSizeBean.content = "Cider";
        ciderSizeBean.showContent = TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size);
        sizeList.add(ciderSizeBean);

        List<ProductDetailBean.ProductCountrySizeBean> productCountrySizeList = productDetailBean.productCountrySizeList;
        if (productCountrySizeList == null) {
            return sizeList;
        }
        for (int i = 0; i < productCountrySizeList.size(); i++) {
            ProductDetailBean.ProductCountrySizeBean productCountrySizeBean = productCountrySizeList.get(i);
            if (productCountrySizeBean == null) {
                continue;
            }
            TabSizeBean sizeBean = new TabSizeBean();
            sizeBean.content = productCountrySizeBean.unionCode;
            //xxx Size
            sizeBean.showContent = RTLUtil.forceTextLtr(productCountrySizeBean.unionCode + " " + TranslationManager.getInstance().getTranslationByKey("static.common.size", R.string.size));
            sizeList.add(sizeBean);
        }
        return sizeList;
    }

    /**
     * Returns the index of the tab whose content equals countrySize, or -1. Because Cider is
     * always first, "Cider" maps to 0. The list, translations included, is rebuilt on every call.
     */
    public int getIndexFromCountrySizeList(String countrySize) {
        int result = -1;
        List<TabSizeBean> data = getCountrySizeList();
        if (data.isEmpty()) {
            return result;
        }
        for (int i = 0, length = data.size(); i < length; i++) {
            TabSizeBean bean = data.get(i);
            if (TextUtils.equals(bean.content, countrySize)) {//拿到对应size就退出
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Builds one tab without consulting the product: "Cider" gets the Cider label, and any other
     * name gets that name plus the size word. Unlike getCountrySizeList, this label is not forced
     * left to right. A null or empty name gives null.
     */
    public TabSizeBean getTabSizeBeanFromSizeName(String country) {

        if (TextUtils.isEmpty(country)) {
            return null;
        }

        TabSizeBean tabSizeBean = null;

        if (TextUtils.equals(country, "Cider")) {
            tabSizeBean = new TabSizeBean();
            tabSizeBean.content = "Cider";
            tabSizeBean.showContent = TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size);
        } else {
            tabSizeBean = new TabSizeBean();
            tabSizeBean.content = country;
            tabSizeBean.showContent = country + " " + TranslationManager.getInstance().getTranslationByKey("static.common.size", R.string.size);
        }

        return tabSizeBean;
    }

    /**
     * Converts a size name into a country's size using the product's internationalSizes rows. It
     * finds rows whose "size" equals the name, then takes that row's value under the countrySize
     * key; the last matching row wins. Input comes back unchanged when it is empty, no bean is
     * loaded, countrySize is Cider or empty, or nothing matches. For example, a row {size: M, EU:
     * 38} with countrySize EU turns M into 38.
     */
    public String getStyleNameOfCountrySize(String countrySizeStyle, String countrySize) {
        if (TextUtils.isEmpty(countrySizeStyle)) {
            return countrySizeStyle;
        }
        if (getProductDetailBean() == null || TextUtils.equals("Cider", countrySize) || TextUtils.equals("", countrySize)) {
            return countrySizeStyle;
        }

        List<HashMap<String, String>> internationalSizes = getProductDetailBean().internationalSizes;
        if (!AppUtils.notEmpty(internationalSizes)) {
            return countrySizeStyle;
        }
        String result = countrySizeStyle;
        for (int i = 0; i < internationalSizes.size(); i++) {
            HashMap<String, String> internationalSizeMap = internationalSizes.get(i);
            if (internationalSizeMap == null || internationalSizeMap.isEmpty()) {
                continue;
            }
            if (TextUtils.equals(countrySizeStyle, internationalSizeMap.get("size"))) {
                //每行的size相同的对象里面都变量一下，获取符合的国家的替代size
                for (Map.Entry<String, String> entry : internationalSizeMap.entrySet()) {
                    if (TextUtils.equals(countrySize, entry.getKey())) {
                        result = entry.getValue();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Formats titlePrefix, a space, then the converted lowest and highest sizes joined by a dash.
     * Prefix "Fits" with skipScope [S, L] and Cider sizes gives "Fits S-L". Anything but exactly
     * two sizes returns combinationTitle unchanged.
     */
    public String getSameTitleInternationalSize(ProductSameCombinationBean recommendBean, String countryCode){
        List<String> size_list = recommendBean.skipScope;
        String title_prefix = recommendBean.titlePrefix;
        String combinationTitle = recommendBean.combinationTitle;
        if (null == size_list || size_list.size() != 2) {
            return combinationTitle;
        }
        CharSequence[] chars = new CharSequence[5];
        chars[0] = title_prefix;  // 前缀
        chars[1] = " "; // 空格
        chars[2] = getStyleNameOfCountrySize(size_list.get(0), countryCode); // size最低
        chars[3] = "-"; // 连接符
        chars[4] = getStyleNameOfCountrySize(size_list.get(1), countryCode); // size最高

        //[title_prefix][空格][size_list.get(0)][-][size_list.get(1)]
        CharSequence concat = TextUtils.concat(chars[0],chars[1],chars[2],chars[3],chars[4]);
        return concat.toString();
    }

    /**
     * 获取大家也在看名称国际化
     */
    public String getSameTitleInternationalSize(String combinationTitle,String title_prefix, List<String> size_list, String countryCode){
        // Same format as the bean overload, but with the title, prefix and sizes passed in
        // separately.
        if (null == size_list || size_list.size() != 2) {
            return combinationTitle;
        }
        CharSequence[] chars = new CharSequence[5];
        chars[0] = title_prefix;  // 前缀
        chars[1] = " "; // 空格
        chars[2] = getStyleNameOfCountrySize(size_list.get(0), countryCode); // size最低
        chars[3] = "-"; // 连接符
        chars[4] = getStyleNameOfCountrySize(size_list.get(1), countryCode); // size最高

        //[title_prefix][空格][size最低][-][size最高]
        CharSequence concat = TextUtils.concat(chars[0],chars[1],chars[2],chars[3],chars[4]);
        return concat.toString();
    }

    /**
     * Converts each size with getStyleNameOfCountrySize and joins the non-empty results with
     * commas; [S, M] with Cider gives "S,M", and an empty or null list gives an empty string.
     */
    public String getInternationalResultSize(List<String> size_list, String countryCode){
        RichTextBuilder.Builder sizes = RichTextBuilder.getBuilder("");

        if (!AppUtils.notEmpty(size_list)) {
            return sizes.create().toString();
        }
        for (int i=0; i<size_list.size(); i++) {
            String size = size_list.get(i);
            size = getStyleNameOfCountrySize(size, countryCode);
            if (!TextUtils.isEmpty(size)) {
                if (i != 0) {
                    sizes.append(",");
                    sizes.append(size);
                } else {
                    sizes.append(size);
                }
            }
        }
        return sizes.create().toString();
    }

    /**
     * 获取当前商品推荐尺码详情，例如X-XL(ps.以横杠相连)。
     */
    public String getCurrProductDetailRecommendResult() {
        // Joins the non-empty recommended sizes with dashes, so [S, M, L] gives "S-M-L". The
        // result is empty when there is no recommendation. The field is read into a local once, so
        // one call works on one bean.
        RichTextBuilder.Builder sizeBulder = RichTextBuilder.getBuilder("");
        String result = "";
        ProductRecommendSizeBean productRecommendSizeBean = this.productRecommendSizeBean;
        if (productRecommendSizeBean != null && productRecommendSizeBean.recommendSizes !=null && !productRecommendSizeBean.recommendSizes.isEmpty()) {
            int length = productRecommendSizeBean.recommendSizes.size();
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty(productRecommendSizeBean.recommendSizes.get(i))) {
                    if (i != 0) {
                        sizeBulder.append("-").append(productRecommendSizeBean.recommendSizes.get(i));
                    } else {
                        sizeBulder.append(productRecommendSizeBean.recommendSizes.get(i));
                    }
                }
            }
            result = sizeBulder.create().toString();
        }
        return result;
    }

    public String getCountrySizeOfCountryCode(String countryCode) {
        ProductDetailBean productDetailBean = getProductDetailBean();
        if (productDetailBean == null || TextUtils.equals(countryCode, "")) {
            return "Cider";
        }
        List<ProductDetailBean.ProductCountrySizeBean> productCountrySizeList = productDetailBean.productCountrySizeList;
        if (productCountrySizeList == null) {
            return "Cider";
        }
        for (int i = 0; i < productCountrySizeList.size(); i++) {
            ProductDetailBean.ProductCountrySizeBean productCountrySizeBean = productCountrySizeList.get(i);
            if (productCountrySizeBean == null || productCountrySizeBean.countryCodeList == null) {
                continue;
            }
            boolean equalState = productCountrySizeBean.countryCodeList.contains(countryCode);
            if (equalState) {
                return productCountrySizeBean.unionCode;
            }
        }
        return "Cider";
    }
    
    public void getProductRecommendSize(long productId,String  sizeInfo) {
        // Passes this presenter as listener for the recommended-size answer.
        productDetailInteractor.getProductRecommendSize(productId,sizeInfo,this);
    }

    @Override
    public void getReportContentSuccess(ReportContent content) {
        // The loading indicator shown by getPopupReportContent is hidden on success and on failure
        // alike.
        productDetailView.hideLoading();
        productDetailView.getReportContentSuccess(content);
    }

    @Override
    public void getReportContentFailed(ResultException exception) {
        productDetailView.hideLoading();
        productDetailView.getReportContentFailed(exception);
    }

    public void getPopupReportContent() {
        productDetailView.showLoading();
        productDetailInteractor.getPopupReportContent(this);
    }
    
    /**
     * 根据 addressId 获取排序后的用户收货地址列表
     */
    public List<AddressBean> getSortedUserAddressList(String addressId){
        // Moves the address whose id matches to the front of a copy and keeps the rest in order,
        // so ids [a, b, c] with addressId c give [c, a, b]. With no addressId the cached list
        // itself is returned, not a copy. With no cached addresses a new empty list is returned.
        if(!AppUtils.notEmpty(addressBeanList)){
            return new ArrayList<>();
        }

        if(TextUtils.isEmpty(addressId)){
            return addressBeanList;
        }

        List<AddressBean> result = new ArrayList<>();
        result.addAll(addressBeanList);
        AddressBean currAddressBean = null;
        boolean hasCurrAddres = false;
        for(int i = 0;i<result.size();i++){
            if(result.get(i)==null){
                continue;
            }
            if(TextUtils.equals(addressId, result.get(i).id)){
                currAddressBean = result.get(i);
                hasCurrAddres = true;
            }
        }
        if(hasCurrAddres){
            result.remove(currAddressBean);
            result.add(0, currAddressBean);
        }
        return result;
    }

    @Override
    public void getAddressListSuccess(List<AddressBean> result) {

        // Replaces the cache, keeping only addresses with siteAvailable true, in the server's
        // order.
        addressBeanList.clear();
        if(AppUtils.notEmpty(result)){
            for(AddressBean addressBean:result){
                if(addressBean.siteAvailable){
                    addressBeanList.add(addressBean);
                }
            }
        }
    }

    @Override
    public void getAddressListFailed(String exception) {
        // After an error the list is empty, so getSortedUserAddressList returns an empty list.
        addressBeanList.clear();
    }

    @Override
    public List<SimpleSizeSubscribeBean> getSizeSubscribeList(String countryCode) {

        // One entry per product size, pairing the raw size name with its name in the given
        // country's sizes; the third argument is false for every entry.
        List<SimpleSizeSubscribeBean> list = new ArrayList<>();
        if (mProductDetailBean != null && AppUtils.notEmpty(mProductDetailBean.sizeList)) {
            List<String> sizeList = mProductDetailBean.sizeList;
            for (int i = 0; i < sizeList.size(); i++) {
                list.add(new SimpleSizeSubscribeBean(sizeList.get(i),
                        getStyleNameOfCountrySize(sizeList.get(i), countryCode), false));
            }
        }
        return list;
    }

    @Override
    public List<SimpleSizeSubscribeBean> getCurSizeSubscribeList(String countryCode) {
        // Same as getSizeSubscribeList, but built from the current SKU's subscribeSizeList; empty
        // while no SKU is chosen.
        List<SimpleSizeSubscribeBean> list = new ArrayList<>();
        if (currentSkuInfoBean != null && AppUtils.notEmpty(currentSkuInfoBean.subscribeSizeList)) {
            List<String> sizeList = currentSkuInfoBean.subscribeSizeList;
            for (int i = 0; i < sizeList.size(); i++) {
                list.add(new SimpleSizeSubscribeBean(sizeList.get(i),
                        getStyleNameOfCountrySize(sizeList.get(i), countryCode), false));
            }
        }
        return list;
    }

    @Override
    public SimpleSizeSubscribeBean getCurSizeSubscribeBean(String countryCode) {
        // Returns null while no SKU is chosen; otherwise wraps the SKU's size name and its
        // converted form.
        if(null!=currentSkuInfoBean){
            return new SimpleSizeSubscribeBean(currentSkuInfoBean.skuStyleName,getStyleNameOfCountrySize(currentSkuInfoBean.skuStyleName,countryCode),false);
        }
        return null;
    }

    @Override
    public void submitUserClick(String action,String token,String itemSizeMoreSizeTip) {
        UserInfoBean userInfoBean = HttpConfig.getInstance().getUserInfoBean();
        if (TextUtils.equals("PUSH", action)) {

        } else {
            if (TextUtils.isEmpty(userInfoBean.email) && TextUtils.isEmpty(userInfoBean.phone)) {
                ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("moresizes.noemailphone", R.string.str_more_size_no_email_phone));
                return;
            }
        }
        //有skuId时走到货通知，否则走尺码订阅
        if(0!=(skuId)){
            if (TextUtils.equals("PUSH", action)) {
                productDetailInteractor.noticeWhenInStock(action,"",skuId,"","",this);
            } else {
                if (HttpConfig.getInstance().isLogin() && null != userInfoBean) {
                    productDetailInteractor.noticeWhenInStock(action, userInfoBean.email, skuId, userInfoBean.phone, userInfoBean.phoneCode, this);
                } else {
                    productDetailInteractor.noticeWhenInStock(action, "", skuId, "", "", this);
                }
            }

        }else{
            if (TextUtils.equals("PUSH", action)) {
                productDetailInteractor.submitSizeSubscribe("" + getProductId(), token, itemSizeMoreSizeTip, action, "", "", "", this);
            } else {
                if (HttpConfig.getInstance().isLogin() && null != userInfoBean) {
                    productDetailInteractor.submitSizeSubscribe("" + getProductId(), token, itemSizeMoreSizeTip, action, userInfoBean.email, userInfoBean.phone, userInfoBean.phoneCode, this);
                } else {
                    productDetailInteractor.submitSizeSubscribe("" + getProductId(), token, itemSizeMoreSizeTip, action, "", "", "", this);
                }
            }
        }
    }

    @Override
    public void submitSizeSubscribeSuccess(String subscribeState) {
        // Both outcomes of a subscription go straight to the view, with the state or message
        // unchanged.
        productDetailView.submitSizeSubscribeSuccess(subscribeState);

    }

    @Override
    public void submitSizeSubscribeFailed(String message) {
        productDetailView.submitSizeSubscribeFailed(message);
    }

    @Override
    public void translateSuccess(TranslationResult translationResult) {
        // Forwards the translated comments to the view unchanged.
        productDetailView.translateSuccess(translationResult);
    }
}
