/*
 * Sets up the process once: LitePal is initialised, the save folder is chosen, and the instance is
 * kept for getContext(), which throws if it is called before onCreate() has run.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.app.Application
import android.os.Environment
import org.litepal.LitePal

class App : Application() {
    /** Folder that every saved picture and video is written into. */
    lateinit var savePath: String

    override fun onCreate() {
        super.onCreate()
        app = this
        LitePal.initialize(this)
        // getExternalFilesDir can return null when shared storage is unavailable, so internal
        // filesDir is used then.
        savePath = (getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir).absolutePath
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getContext() = app
    }
}
