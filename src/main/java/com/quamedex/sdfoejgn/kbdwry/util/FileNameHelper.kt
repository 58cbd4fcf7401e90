package com.quamedex.sdfoejgn.kbdwry.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileNameHelper {
    private var count = 0

    /** A name no earlier call gave: the time to the millisecond and a running count. */
    @Synchronized
    fun newFileName() = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + "_" + ++count
}
