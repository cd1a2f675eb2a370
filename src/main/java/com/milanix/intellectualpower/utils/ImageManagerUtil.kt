/*
 * Maps a numeric product id to the mipmap resource shown for it, with several ids sharing one
 * image.
 */
package com.milanix.intellectualpower.utils

import com.milanix.intellectualpower.R

class ImageManagerUtil {
    companion object {
        fun loadImage(productId: Int): Int {
            // For example, 24 matches the 20, 24, 26 branch and gets patent_20, while 6 or 35
            // match nothing and give -1, which callers must check before using it as a resource
            // id.
            return when (productId) {
                1, 2, 3, 4, 5, 9, 11, 13, 14, 16 -> R.mipmap.patent_1
                7, 17, 19, 22 -> R.mipmap.copy_7
                8, 10, 38, 39 -> R.mipmap.brand_8_10_38_39
                12 -> R.mipmap.brand_12
                15 -> R.mipmap.brand_15
                18 -> R.mipmap.brand_18
                20, 24, 26 -> R.mipmap.patent_20
                21 -> R.mipmap.brand_21
                23 -> R.mipmap.brand_23
                25 -> R.mipmap.brand_25
                27 -> R.mipmap.brand_27
                28 -> R.mipmap.brand_28
                29 -> R.mipmap.brand_29
                30 -> R.mipmap.brand_30
                31 -> R.mipmap.brand_31
                32, 34, 36 -> R.mipmap.patent_36
                33 -> R.mipmap.brand_33
                37 -> R.mipmap.patent_37
                else -> -1
            }
        }
    }
}
