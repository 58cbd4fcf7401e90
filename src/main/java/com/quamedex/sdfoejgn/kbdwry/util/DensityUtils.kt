/*
 * Converts dp to whole pixels, rounding to nearest by adding 0.5 before truncating, and reads the
 * screen size in pixels.
 */
package com.quamedex.sdfoejgn.kbdwry.util

import android.content.Context

object DensityUtils {
    fun dp2px(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
