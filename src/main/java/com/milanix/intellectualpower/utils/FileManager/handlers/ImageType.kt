/*
 * Handles files resolved as images: opening goes to openImage on FileChooser's opener, the
 * thumbnail comes from its thumbnail loader, and file info uses the FileHandler default.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

open class ImageType : FileHandler {
    override fun openFile(
        filePath: String,
        view: View,
        context: Context
    ) {
        FileChooser.getInstance().opener()?.openImage(filePath, view, context)
    }

    override fun loadingFile(
        filePath: String,
        pic: ImageView
    ) {
        // With no thumbnail loader set, pic is left showing whatever image it already had.
        FileChooser.getInstance().thumbnailLoader()?.load(pic, filePath)
    }

    override fun infoFile(bean: FileBean, context: Context) {
        super.infoFile(bean, context)
    }
}
