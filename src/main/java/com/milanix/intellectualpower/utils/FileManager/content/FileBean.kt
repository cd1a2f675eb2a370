package com.milanix.intellectualpower.utils.FileManager.content

/**
 * 文件列表的一行：文件或文件夹
 */
class FileBean(
    val path: String,
    val isFile: Boolean,
    val name: CharSequence,
    val date: CharSequence,
    val size: CharSequence
)
