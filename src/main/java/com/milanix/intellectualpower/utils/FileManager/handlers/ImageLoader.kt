/*
 * Routes file actions to a FileHandler chosen per path. Each public method first resolves the type
 * through FileChooser's type provider, stores it in fileType, then calls the same action on that
 * handler. One shared instance is reached through the companion.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

/**
 * 采用的是代理模式。ImageLoader负责根据文件路径判断文件类型，再交给对应的FileHandler处理。
 */
class ImageLoader {

    companion object {
        /**
         * 单例保持唯一实例
         */
        val instance: ImageLoader
            get() = SingletonHolder.MANAGER
    }

    /**
     * Overwritten by every call below, so it only reflects the last path handled; it starts as
     * OtherType.
     */
    var fileType: FileHandler = OtherType()

    /**
     * 打开文件
     */
    fun openFile(
        filePath: String,
        view: View,
        context: Context
    ) {
        // resolveType falls back to OtherType when FileChooser has no type provider or the
        // provider returns null, so a handler always exists here.
        fileType = resolveType(filePath)
        fileType.openFile(filePath, view, context)
    }

    /**
     * 加载文件
     */
    fun loadingFile(
        filePath: String,
        pic: ImageView
    ) {
        fileType = resolveType(filePath)
        fileType.loadingFile(filePath, pic)
    }

    /**
     * 加载文件信息
     */
    fun infoFile(
        bean: FileBean,
        context: Context
    ) {
        fileType = resolveType(bean.path)
        fileType.infoFile(bean, context)
    }

    /**
     * 把复杂的判断类型方法抽取出来。生成具体的对象
     */
    fun resolveType(filePath: String): FileHandler =
        FileChooser.getInstance().typeProvider()?.resolve(filePath) ?: OtherType()

    //SingletonHolder 只能被ImageLoader看见
    private object SingletonHolder {
        //在静态内部类中初始化，因此只有在第一次调用Instance()方法的时候才会被加载
        //并且只创建一个
        val MANAGER = ImageLoader()
    }

}
