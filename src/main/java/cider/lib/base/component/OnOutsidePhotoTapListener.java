package cider.lib.base.component;

import android.widget.ImageView;

/**
 * 对矩阵外进行单击回调
 */

public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive tapping events outside of the current displayed bitmap (i.e. the empty background)
     *
     * @param imageView - ImageView that has been tapped
     */
    void onOutsidePhotoTap(ImageView imageView);
}
