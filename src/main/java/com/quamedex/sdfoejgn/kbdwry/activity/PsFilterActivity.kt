/*
 * Picture editor that passes the loaded picture to the chosen MagicFilterType's apply() and shows
 * what it returns. That result becomes picture, so PsActivity's edited() saves the filtered
 * version on export.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import com.zero.magicshow.core.filter.utils.MagicFilterType
import org.jetbrains.anko.startActivity

/** The picture through the chosen filter, saved as shown. */
class PsFilterActivity : PsActivity() {
    override fun loadPicture() = (intent.getSerializableExtra("filter") as MagicFilterType).apply(super.loadPicture())

    override fun initView() {
        super.initView()
        addExport()
    }

    companion object {
        fun start(context: Context, path: String, filterType: MagicFilterType, type: Int) =
            context.startActivity<PsFilterActivity>("path" to path, "filter" to filterType)
    }
}
