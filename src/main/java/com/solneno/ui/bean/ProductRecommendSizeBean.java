package com.solneno.ui.bean;

import java.util.List;

/**
 * 推荐尺码实体
 */
public class ProductRecommendSizeBean {
    //推荐尺码列表，展示使用
    public List<String> recommendSizes;
    //需要的身体尺码
    public String requiredBodySizes;
    //推荐尺码： 空的时候，显示 --
    //PickYourFit The recommended size prompt\n推荐尺码的气泡提示文案，目前的处理是，优先使用：Request a size 之后返回的文案，若为空则使用：Your usually size 之后的文案
    public String recommendMessage;
    //Requested：请求中状态，Not requested，Success，Failure
    public String recommendStatusDesc;
    //1：推荐尺码成功，2：Not requested：没有请求过尺码，有可能在全屏图页面请求过，回到详情页就会很快的再次请求。此时尺码文案可以为空 3：请求中状态，4：请求失败
    public int recommendStatus;
    //推荐尺码字体背景：0 黑字白底；1：黄字白底
    public int recommendMessageBgType;
    //推送的尺码具体信息
    public List<SizeMessagesBean> sizeMessages;
    //诊断尺码异常返回字段， 如sizeCode
    public String recommendSizeCode;
    /**
     * Flags that come with the recommendation, controlling whether its popover and the cart popup
     * are shown.
     */
    public boolean isShowRecommendSizePopover;
    public boolean isShowCartPopup;
    //加粗标注数据
    public List<BoldWordsBean> boldWords;

    /**
     * One size entry with its own message and bold markers, separate from the top-level message.
     */
    public static class SizeMessagesBean{
        public String recommendMessage;
        public String size;
        //Sz A 加粗
        public List<BoldWordsBean> boldWords;
    }

    public static class BoldWordsBean{
        //尺码文案标注
        public boolean isSize;
        /**
         * The marked text itself. isSize and param describe it.
         */
        public String value;
        //标注数据
        public String param;
    }
}
