/*
 * Adapter whose rows show each font name written in that font. The typeface is loaded from assets
 * on every bind, and a missing file makes createFromAsset throw.
 */
package com.quamedex.sdfoejgn.kbdwry.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jzfd.sdfoejgn.kbdwry.R

/** Font names, each written in its own font from assets/fonts/<name>.ttf. */
class FontAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.title).apply {
            text = item
            typeface = Typeface.createFromAsset(context.assets, "fonts/$item.ttf")
        }
    }
}
