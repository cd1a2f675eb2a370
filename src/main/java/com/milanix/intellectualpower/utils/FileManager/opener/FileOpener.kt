/*
 * Opens a local file in another app. It wraps the file in a FileProvider content URI, guesses the
 * MIME type from the extension, and sends ACTION_VIEW with read permission granted.
 */
package com.milanix.intellectualpower.utils.FileManager.opener

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import android.widget.Toast
import java.io.File

/**
 * 用系统里能打开该类型的应用查看文件（经 FileProvider 授权读取）
 */
object FileOpener {

    @JvmStatic
    fun openFile(filePath: String, context: Context) {
        val file = File(filePath)
        // The authority must match a provider declared as packageName plus ".fileprovider", and
        // the file must lie within that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (context !is Activity) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the type, a short toast is shown instead of a crash.
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show()
        }
    }
}
