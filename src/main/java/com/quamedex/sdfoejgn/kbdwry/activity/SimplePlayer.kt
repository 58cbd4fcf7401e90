/*
 * Base of the video tools. It plays the first input video. Subclasses call options() to show their
 * controls and save handler, take output paths from newFiles(), and then run export() or their own
 * background work. Each run ends in done(), which records the output files or deletes them on an
 * error.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.view.View
import android.widget.MediaController
import android.widget.Toast
import com.quamedex.sdfoejgn.kbdwry.App
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import com.quamedex.sdfoejgn.kbdwry.util.BitmapUtils
import com.quamedex.sdfoejgn.kbdwry.util.FileNameHelper
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_video.*
import org.jetbrains.anko.startActivity
import java.io.File
import kotlin.concurrent.thread

/** Plays a video; the video tools build on it. */
open class SimplePlayer : AdActivity() {
    /**
     * This reads either a "paths" list or a single "path" extra, and the getter reads the intent
     * again on every access.
     */
    protected val paths: List<String>
        get() = intent.getStringArrayListExtra("paths") ?: listOf(intent.getStringExtra("path")!!)

    override fun getLayoutId() = R.layout.activity_video

    override fun initView() {
        // The title must be set before initTopBar(), which takes the title from it.
        intent.getStringExtra("title")?.let { title = it }
        initTopBar(topBar)
        video.setMediaController(MediaController(this))
        video.setVideoPath(paths[0])
        video.start()
    }

    protected fun options(vararg views: View, save: () -> Unit) {
        listOf(tv_save, *views).forEach { it.visibility = View.VISIBLE }
        tv_save.setOnClickListener { save() }
    }

    /**
     * Gives one output per input path, in the same order, in the save folder with a name from
     * FileNameHelper.
     */
    protected fun newFiles(extension: String) = paths.map { "${App.getContext().savePath}/${FileNameHelper.newFileName()}.$extension" }

    protected fun export(files: List<String>, write: () -> Unit) {
        showLoading("处理中...")
        // The write runs off the UI thread. Its exception, or null on success, is passed to done()
        // back on the UI thread, where views may be touched.
        thread {
            runCatching(write).exceptionOrNull().let { runOnUiThread { done(files, it) } }
        }
    }

    /** Records the files as video works, or on an error deletes them. */
    protected fun done(files: List<String>, error: Throwable?) {
        hideLoading()
        if (error != null) {
            // Every output file is deleted, so a failed run leaves no partial video behind.
            files.forEach { File(it).delete() }
            showTip(topBar, "处理失败")
            return
        }
        files.forEach { BitmapUtils.recordWork(this, it, 1) }
        Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        fun start(context: Context, title: String, path: String) = context.startActivity<SimplePlayer>("title" to title, "path" to path)
    }
}
