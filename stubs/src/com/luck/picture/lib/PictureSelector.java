// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector): picking goes through Android's
// own gallery/camera intents (see PictureSelectionModel); previews show in a plain dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, fragment, true);
    }

    /** The media picked for the result that just came back to onActivityResult. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Each call rebuilds the list from the last forResult and copies the files again;
        // PictureSelector reads the list stored in the Intent.
        PictureSelectionModel last = PictureSelectionModel.last;
        return last == null ? new ArrayList<LocalMedia>() : last.collect(data);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        ImageView image = new ImageView(activity);
        image.setImageBitmap(BitmapFactory.decodeFile(medias.get(position).getCompressPath()));
        showInDialog(image);
    }

    public void externalPictureVideo(String path) {
        VideoView video = new VideoView(activity);
        video.setVideoPath(path);
        showInDialog(video);
        video.start();
    }

    public void externalPictureAudio(String path) {
        // Audio plays in the same video dialog; PictureSelector has its own audio player.
        externalPictureVideo(path);
    }

    private void showInDialog(android.view.View view) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
