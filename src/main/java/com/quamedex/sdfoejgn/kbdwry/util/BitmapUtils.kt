package com.quamedex.sdfoejgn.kbdwry.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import com.doris.media.picker.utils.MediaUtils
import com.quamedex.sdfoejgn.kbdwry.App
import com.quamedex.sdfoejgn.kbdwry.entity.WorkModel
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlin.math.min
import kotlin.math.roundToInt

object BitmapUtils {
    /** Scales the picture to fit inside width x height and writes it at quality 90. */
    fun compressBySize(path: String, width: Float, height: Float, format: Bitmap.CompressFormat, dstPath: String) {
        val bitmap = BitmapFactory.decodeFile(path)
        write(scale(bitmap, min(width / bitmap.width, height / bitmap.height)), format, 90, dstPath)
    }

    fun compressByScale(path: String, rate: Float, format: Bitmap.CompressFormat, quality: Int, dstPath: String) {
        write(scale(BitmapFactory.decodeFile(path), rate), format, quality, dstPath)
    }

    private fun scale(bitmap: Bitmap, rate: Float) = Bitmap.createScaledBitmap(
        bitmap, (bitmap.width * rate).roundToInt().coerceAtLeast(1), (bitmap.height * rate).roundToInt().coerceAtLeast(1), true
    )

    private fun write(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, dstPath: String) {
        FileOutputStream(dstPath).use { bitmap.compress(format, quality, it) }
    }

    fun createViewBitmap(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /** Writes the picture as a PNG into the save folder and records it as a work; returns its path. */
    fun saveToAlbum(context: Context, bitmap: Bitmap): String {
        val path = "${App.getContext().savePath}/${FileNameHelper.newFileName()}.png"
        write(bitmap, Bitmap.CompressFormat.PNG, 100, path)
        recordWork(context, path, 0)
        return path
    }

    /** Records a saved file as a work (type 0 picture, 1 video) and has the media scanner add it. */
    fun recordWork(context: Context, path: String, type: Int) {
        WorkModel().apply {
            date = Date()
            title = File(path).name
            this.path = path
            this.type = type
        }.save()
        MediaUtils.scanFile(context, path)
    }
}
