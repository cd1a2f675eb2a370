/*
 * Singleton entry point for the file browser: openFileManager starts FileManagerActivity, and that
 * activity reads listener from this instance to hand back the tapped file. The listener must be
 * set before opening, and it stays on the instance until replaced. The accessor methods return
 * stateless Kotlin objects that open files through FileOpener, load thumbnails with Glide, show
 * file details in a dialog and map extensions to handler objects.
 */
package com.milanix.intellectualpower.utils.FileManager.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.milanix.intellectualpower.utils.FileManager.content.FileBean
import com.milanix.intellectualpower.utils.FileManager.handlers.*
import com.milanix.intellectualpower.utils.FileManager.opener.FileOpener
import com.milanix.intellectualpower.utils.FileManager.ui.FileManagerActivity
import java.io.File

/**
 * 文件选择器（单例）：打开文件浏览页，选中的文件经监听返回；
 * 另提供各类型文件的打开、缩略图、信息和类型判断。
 */
class FileChooser private constructor() {

    companion object {
        /**
         * Created eagerly with the class, so every caller shares one listener.
         */
        private val INSTANCE = FileChooser()

        fun getInstance(): FileChooser = INSTANCE
    }

    /** 选中文件后的回调 */
    internal var listener: ((ArrayList<FileBean>?) -> Unit)? = null

    /** 打开文件浏览页 */
    fun openFileManager(activity: Activity) {
        // Starts the browser and returns immediately. The chosen file comes back through listener,
        // not through onActivityResult.
        activity.startActivity(Intent(activity, FileManagerActivity::class.java))
    }

    fun setOnFileSelectedListener(listener: (ArrayList<FileBean>?) -> Unit) {
        // Replaces any earlier listener. The activity invokes it with a list holding one FileBean.
        this.listener = listener
    }

    fun opener(): Opener = Opener

    fun thumbnailLoader(): ThumbnailLoader = ThumbnailLoader

    fun infoHandler(): InfoHandler = InfoHandler

    fun typeProvider(): TypeProvider = TypeProvider

    /** 各类型文件都交给系统应用打开 */
    object Opener {
        /**
         * Every open method passes only the path and context to FileOpener.openFile, so the system
         * picks the viewer by MIME type.
         */
        fun openAudio(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openDoc(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openImage(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openOther(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openPdf(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openPpt(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openTxt(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openVideo(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openXls(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
        fun openZip(filePath: String, view: View, context: Context) = FileOpener.openFile(filePath, context)
    }

    /** 图片、视频的缩略图 */
    object ThumbnailLoader {
        fun load(pic: ImageView, filePath: String) {
            // Glide.with(pic) ties the request to the view's lifecycle. The image or video frame
            // is decoded from the local file.
            Glide.with(pic).load(File(filePath)).into(pic)
        }
    }

    /** 弹框显示文件信息 */
    object InfoHandler {
        fun handle(bean: FileBean, context: Context) {
            // The title is the file name. The message puts the path on one line, then the size and
            // date, two spaces apart, on the next.
            AlertDialog.Builder(context)
                .setTitle(bean.name)
                .setMessage("${bean.path}\n${bean.size}  ${bean.date}")
                .show()
        }
    }

    /** 按扩展名判断文件类型，未知类型返回null */
    object TypeProvider {
        /**
         * The extension is the text after the last dot, lowercased, so "/x/Photo.JPG" gives "jpg"
         * and an ImageType. No extension, or one not listed, returns null, and each call builds a
         * new handler.
         */
        fun resolve(filePath: String): FileHandler? =
            when (File(filePath).extension.lowercase()) {
                "jpg", "jpeg", "png", "gif", "bmp", "webp" -> ImageType()
                "mp3", "wav", "amr", "aac", "m4a", "ogg", "flac" -> AudioType()
                "mp4", "3gp", "avi", "mkv", "mov", "wmv" -> VideoFileHandler()
                "doc", "docx" -> DocType()
                "pdf" -> PdfType()
                "ppt", "pptx" -> PptFileHandler()
                "txt", "log" -> TxtFileHandler()
                "xls", "xlsx" -> XlsFileHandler()
                "zip", "rar", "7z" -> ZipFileHandler()
                else -> null
            }
    }
}
