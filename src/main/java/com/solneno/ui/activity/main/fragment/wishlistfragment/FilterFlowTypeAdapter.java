/*
 * Adapter that shows each RowValueBean as a labelled tile using the item_filter_size layout. The
 * list given to the constructor becomes the adapter's data, and each tile's border drawable
 * follows the bean's isSelect flag.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solneno.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solneno.ui.bean.RowValueBean;

import java.util.List;

public class FilterFlowTypeAdapter extends BaseQuickAdapter<RowValueBean, BaseViewHolder> {

    private List<RowValueBean> rowValue;

    public FilterFlowTypeAdapter(List<RowValueBean> rowValue) {
        super(R.layout.item_filter_size, rowValue);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, RowValueBean item) {
        baseViewHolder.setText(R.id.tvFilterSize,item.filterName);
        // Selected beans get the black border and others the gray one; flags changed elsewhere
        // appear only once the row is rebound.
        baseViewHolder.setBackgroundResource(R.id.tvFilterSize, item.isSelect?R.drawable.bg_rect_shape_border_1dp_black : R.drawable.bg_rect_shape_border_1dp_gray);
    }
}
