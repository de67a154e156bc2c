package com.solneno.widget.banner.holder;

/**
 * Gives the banner the view holder for each data position.
 */
public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder(int dataPosition);

    int getViewType(int position);
}
