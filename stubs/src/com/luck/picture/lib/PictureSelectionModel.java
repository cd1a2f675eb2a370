// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel: the option chain ending in
// forResult(code), which starts Android's picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE).
// The library's own gallery options (preview, span count, crop-frame looks, drag/rotate/scale, zoom)
// have no counterpart there and are taken and ignored. On the result, the picked images are copied
// into the app's cache; compress(true) writes a JPEG (longest side at most 1280 px), centre-cropped
// to withAspectRatio / cropWH when enableCrop(true).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** The request whose result is awaited (obtainMultipleResult reads it). */
    static PictureSelectionModel last;

    private Activity activity;
    private Fragment fragment;
    private final Context app;
    private final boolean camera;
    private int maxSelectNum = 9, selectionMode = PictureConfig.MULTIPLE;
    private boolean compress, crop;
    private int ratioX, ratioY, cropW, cropH;

    PictureSelectionModel(Activity activity, Fragment fragment, boolean camera) {
        this.activity = activity;
        this.fragment = fragment;
        this.app = activity.getApplicationContext();
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    /**
     * The minimum is ignored here, so fewer picks still come back; PictureSelector does not let
     * the user confirm fewer.
     */
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel enableCrop(boolean b) { crop = b; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { ratioX = x; ratioY = y; return this; }
    public PictureSelectionModel cropWH(int w, int h) { cropW = w; cropH = h; return this; }
    public PictureSelectionModel previewImage(boolean b) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { return this; }
    public PictureSelectionModel isDragFrame(boolean b) { return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // no EXTRA_OUTPUT: the camera answers with an Intent holding the thumbnail, as the library always answers with an Intent
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        last = this;
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
        activity = null;
        fragment = null;
    }

    List<LocalMedia> collect(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        File dir = PictureFileUtils.getCacheDir(app);
        ContentResolver resolver = app.getContentResolver();
        // Only the camera's small preview bitmap is kept, where PictureSelector returns the
        // full-size photo it saved.
        Bitmap thumb = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (uris.isEmpty() && thumb != null) {
            File f = new File(dir, System.currentTimeMillis() + ".jpg");
            if (writeJpeg(thumb, f)) result.add(process(new LocalMedia(f.getPath(), "image/jpeg"), dir));
        }
        for (int i = 0; i < uris.size() && i < maxSelectNum; i++) {
            String type;
            File f = new File(dir, System.currentTimeMillis() + "_" + i);
            try (InputStream in = resolver.openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                type = resolver.getType(uris.get(i));
            } catch (Exception e) {
                continue; // unreadable pick: left out
            }
            result.add(process(new LocalMedia(f.getPath(), type == null ? "image/jpeg" : type), dir));
        }
        return result;
    }

    private LocalMedia process(LocalMedia media, File dir) {
        if (!compress) return media;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= 1280) o.inSampleSize *= 2;
        Bitmap bmp = BitmapFactory.decodeFile(media.getPath(), o);
        if (bmp == null) return media;
        int rx = cropW > 0 ? cropW : ratioX, ry = cropH > 0 ? cropH : ratioY;
        if (crop && rx > 0 && ry > 0) {
            int w = bmp.getWidth(), h = bmp.getHeight();
            int cw = Math.min(w, h * rx / ry), ch = Math.min(h, w * ry / rx);
            bmp = Bitmap.createBitmap(bmp, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
            if (cropW > 0 && cropH > 0) bmp = Bitmap.createScaledBitmap(bmp, cropW, cropH, true);
        }
        File f = new File(dir, new File(media.getPath()).getName() + "_c.jpg");
        if (writeJpeg(bmp, f)) media.setCompressPath(f.getPath());
        return media;
    }

    private static boolean writeJpeg(Bitmap bmp, File f) {
        try (OutputStream out = new FileOutputStream(f)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        }
    }
}
