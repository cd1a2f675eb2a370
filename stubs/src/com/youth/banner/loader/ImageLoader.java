// Stand-in for com.youth.banner.loader.ImageLoader: the app's loader draws each image into the
// banner's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /**
     * Youth banner's ImageLoader also has createImageView, which is absent here.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
