package com.solneno.ui.activity.main.fragment.homefragment;

/**
 * 视频处理 viewholder的基类
 */
public interface BaseVideoViewHolder {

    //是否为视频 viewholder
    boolean containsVideo();

    //视频封面
    int getCoverResId();

    //视频组件
    int getVideoViewResId();
}
