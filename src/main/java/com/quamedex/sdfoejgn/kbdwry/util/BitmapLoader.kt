package com.quamedex.sdfoejgn.kbdwry.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapLoader {
    /** Decodes a picture, sampled down so that its longer side stays near 2048 px. */
    fun loadBitmap(path: String): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = maxOf(1, maxOf(options.outWidth, options.outHeight) / 2048)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }
}
