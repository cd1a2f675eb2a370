/*
 * Handles files resolved as audio: opening goes to openAudio on the opener registered with
 * FileChooser, the thumbnail is a fixed audio drawable, and file info uses the FileHandler
 * default.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

open class AudioType : FileHandler {
    override fun openFile(
        filePath: String,
        view: View,
        context: Context
    ) {
        // If FileChooser has no opener, opener() yields null, this call is skipped and nothing
        // opens.
        FileChooser.getInstance().opener()?.openAudio(filePath, view, context)
    }

    override fun loadingFile(
        filePath: String,
        pic: ImageView
    ) {
        pic.setImageResource(R.drawable.file_audio)
    }

    override fun infoFile(bean: FileBean, context: Context) {
        super.infoFile(bean, context)
    }
}
