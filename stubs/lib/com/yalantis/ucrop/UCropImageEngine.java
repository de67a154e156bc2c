// Stand-in for the uCrop image engine of the PictureSelector uCrop fork (io.github.lucksiege:ucrop is not
// served by Maven Central; com.yalantis:ucrop 2.2.0 there has no image engine).
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
