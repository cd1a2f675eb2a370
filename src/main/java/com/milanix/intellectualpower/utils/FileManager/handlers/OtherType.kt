/*
 * Fallback handler for paths not resolved to a specific type, also used by ImageLoader when no
 * type provider answers. It opens via openOther and shows the generic file_other icon.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

open class OtherType : FileHandler {
    override fun openFile(
        filePath: String,
        view: View,
        context: Context
    ) {
        // Nothing opens if FileChooser has no opener.
        FileChooser.getInstance().opener()?.openOther(filePath, view, context)
    }

    override fun loadingFile(
        filePath: String,
        pic: ImageView
    ) {
        pic.setImageResource(R.drawable.file_other)
    }

    override fun infoFile(bean: FileBean, context: Context) {
        super.infoFile(bean, context)
    }
}
