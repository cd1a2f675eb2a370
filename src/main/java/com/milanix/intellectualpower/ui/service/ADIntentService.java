/*
 * Downloads one image per intent on the IntentService worker thread and saves it to the gallery.
 * The URL comes from the "downUrl" extra. downloadFile streams it into a new file named from the
 * current time in milliseconds, and handleDownload passes that file's path to
 * MediaUtils.saveToGallery only when the file exists and is not empty. Any exception during the
 * download is logged and turns into a null result, so nothing is saved.
 */
package com.milanix.intellectualpower.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.milanix.intellectualpower.utils.FileUtils;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ADIntentService extends IntentService {
    public static final String ACTION_DOWNLOAD_AD = "com.milanix.intellectualpower.action.downloadAD";

    public ADIntentService() {
        super("ADIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>");
            Log.i("theadintent", "start ......");
            handleDownload(intent);
        }

    }


    private void handleDownload(Intent intent) {
        File file = downloadFile(intent);
        // A null result (any failed download) or an empty body skips the gallery step.
        if (file != null && file.length() > 0) {
            LogUtils.log("不执行吗");
            MediaUtils.saveToGallery(this, file.getAbsolutePath());
            LogUtils.log("保存进去");
        }

    }


    private File downloadFile(Intent intent) {

        // The millisecond timestamp keeps names distinct between calls; the stream below opens the
        // file in append mode.
        File photoFile = FileUtils.createFile(getApplicationContext(), System.currentTimeMillis() + ".jpg");
        try {
            // A missing extra gives new URL(null), which throws MalformedURLException; the catch
            // below then returns null.
            URL url = new URL(intent.getStringExtra("downUrl"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the server from compressing the body, so the
            // bytes written are the image itself.
            c.setRequestProperty("Accept-Encoding", "identity");


            c.connect();
            c.getContentLength();

            InputStream i = c.getInputStream();
            FileOutputStream f = new FileOutputStream(photoFile, true);

            byte[] buffer = new byte[8192];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192
            // bytes is written and flushed.
            while ((len = i.read(buffer)) > 0) {
                f.write(buffer, 0, len);
                f.flush();
            }
            f.flush();
            f.close();
            i.close();
        } catch (Exception e) {
            LogUtils.log("下载图片出错:" + e.toString());
            return null;
        }


        return photoFile;
    }

}
