/*
 * Glide transformation that redraws a bitmap through a shader with rounded corners. equals,
 * hashCode and updateDiskCacheKey all use radius and corner type, which is how Glide tells
 * transforms apart in its memory and disk caches.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * @描述 Glide 圆角变换，只圆指定的角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key. Changing it invalidates cached results.
     */
    private static final String ID = "com.milanix.intellectualpower.utils.RoundedCornersTransform";

    public enum CornerType {
        /** 上边两个角 */
        TOP
    }

    private final int radius;
    private final CornerType cornerType;

    /**
     * The context is not kept.
     */
    public RoundedCornersTransform(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Taken from Glide's pool at the source size, so the output keeps the input's dimensions
        // rather than outWidth and outHeight.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha lets the cut corners stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels if drawing goes past the source, though the rects drawn here
        // stay inside it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Rounds all four corners, with the radius in pixels.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // For TOP, a plain rect from y = radius to the bottom repaints the lower corners square.
        // Radius 20 on a 100 px image fills 20..100, and min keeps the top within the height.
        if (cornerType == CornerType.TOP) {
            // 下边两个角补成直角
            canvas.drawRect(0, Math.min(radius, height), width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform
                && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key, so equal transforms get equal hash codes.
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The UTF-8 bytes of the ID, radius and type feed the disk cache key.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
