/*
 * Adapter for colour swatches with one selected position. On each bind, a swatch is marked
 * selected when its colour equals the colour at that position.
 */
package com.quamedex.sdfoejgn.kbdwry.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jzfd.sdfoejgn.kbdwry.R

/** Border colours: a swatch each, the selected one framed. */
class FrameColorAdapter(data: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_color, data) {
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Both the old and the new rows are refreshed, so only those two rows rebind.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
    }

    fun getSelectedColor() = getItem(selectedPosition)

    override fun convert(holder: BaseViewHolder, item: Int) {
        // Colours are compared by value, so a colour listed twice shows both of its swatches as
        // selected.
        holder.itemView.isSelected = item == getSelectedColor()
        holder.getView<View>(R.id.color).setBackgroundColor(item)
    }
}
