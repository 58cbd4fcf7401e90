/*
 * Binds collage-template entries to item_tab rows. The icon comes straight from a drawable
 * resource id on the model, so unlike the URL-loaded tabs there is no image fetch and no
 * placeholder.
 */
package com.quamedex.sdfoejgn.kbdwry.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quamedex.sdfoejgn.kbdwry.entity.TabModel
import jzfd.sdfoejgn.kbdwry.R

/** Collage templates: the template's icon and its title. */
class TabAdapter2(data: List<TabModel>) : BaseQuickAdapter<TabModel, BaseViewHolder>(R.layout.item_tab, data) {
    override fun convert(holder: BaseViewHolder, item: TabModel) {
        holder.getView<ImageView>(R.id.img).setImageResource(item.img)
        holder.getView<TextView>(R.id.title).text = item.title
    }
}
