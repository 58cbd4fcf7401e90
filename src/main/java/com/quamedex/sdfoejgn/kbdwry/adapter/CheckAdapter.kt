package com.quamedex.sdfoejgn.kbdwry.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jzfd.sdfoejgn.kbdwry.R

/** A row of labels of which the one at the check position is shown selected. */
class CheckAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text, data) {
    private var checkPosition = 0

    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.title).apply {
            text = item
            isSelected = item == getItem(checkPosition)
        }
    }
}
