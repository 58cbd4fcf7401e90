package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.doris.media.picker.model.MediaModel
import com.quamedex.sdfoejgn.kbdwry.util.BitmapLoader
import org.jetbrains.anko.startActivity
import kotlin.math.max

/** The picked pictures laid out in the layout that the template picks for their count. */
open class JigsawActivity : PsActivity() {
    override fun initView() {
        super.initView()
        addExport()
    }

    override fun loadPicture() = collage(cells(intent.getIntExtra("count", 0), intent.getIntExtra("template", 0)), Color.WHITE, 8)

    /** Draws the pictures, each cropped to fill its cell, on a square of the border colour. */
    protected fun collage(cells: List<RectF>, borderColor: Int, border: Int): Bitmap {
        val paths = intent.getStringArrayListExtra("paths")!!
        val result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(borderColor)
        cells.forEachIndexed { i, cell ->
            val dst = RectF(cell.left * SIZE + border, cell.top * SIZE + border, cell.right * SIZE - border, cell.bottom * SIZE - border)
            val bitmap = BitmapLoader.loadBitmap(paths[i])
            val scale = max(dst.width() / bitmap.width, dst.height() / bitmap.height)
            val halfWidth = dst.width() / scale / 2
            val halfHeight = dst.height() / scale / 2
            val src = Rect(
                (bitmap.width / 2f - halfWidth).toInt(), (bitmap.height / 2f - halfHeight).toInt(),
                (bitmap.width / 2f + halfWidth).toInt(), (bitmap.height / 2f + halfHeight).toInt()
            )
            canvas.drawBitmap(bitmap, src, dst, null)
        }
        return result
    }

    companion object launcher {
        private const val SIZE = 1080

        /** Cells per row, top to bottom, or with a leading "c" cells per column, left to right. */
        private val layouts = mapOf(
            "2:0" to "2", "2:1" to "1,1", "3:2" to "1,2", "3:5" to "c1,2", "4:2" to "2,2",
            "4:3" to "1,3", "4:6" to "c1,3", "5:13" to "2,3", "9:0" to "3,3,3"
        )

        /** The cells, as fractions of the square, of the layout for count pictures and this template. */
        fun cells(count: Int, template: Int) = cells(layouts["$count:$template"] ?: "$count")

        fun cells(layout: String): List<RectF> {
            val lines = layout.removePrefix("c").split(",").map { it.toInt() }
            return lines.flatMapIndexed { i, n ->
                List(n) { j ->
                    val across = floatArrayOf(j / n.toFloat(), (j + 1) / n.toFloat())
                    val along = floatArrayOf(i / lines.size.toFloat(), (i + 1) / lines.size.toFloat())
                    if (layout.startsWith("c")) RectF(along[0], across[0], along[1], across[1])
                    else RectF(across[0], along[0], across[1], along[1])
                }
            }
        }

        fun paths(data: List<MediaModel>) = ArrayList(data.map { it.path })

        fun start(context: Context, type: Int, count: Int, template: Int, data: List<MediaModel>) =
            context.startActivity<JigsawActivity>("count" to count, "template" to template, "paths" to paths(data))
    }
}
