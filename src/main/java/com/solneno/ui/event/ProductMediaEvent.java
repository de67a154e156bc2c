package com.solneno.ui.event;

/**
 * 详情页：
 * 图/视频选色块tab变化时=> （切换主图色块和封面）
 */
public class ProductMediaEvent {
    /**
     * Public fields. Both indexes stay 0 unless set before posting.
     */
    public int currColorIndex; //第几个相册
    public int currMediaIndex; //相册里的第几个图/视频
}
