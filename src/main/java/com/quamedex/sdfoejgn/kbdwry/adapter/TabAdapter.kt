package com.quamedex.sdfoejgn.kbdwry.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quamedex.sdfoejgn.kbdwry.entity.TabModel
import jzfd.sdfoejgn.kbdwry.R

/** Filter tabs: the title under its icon, fetched from the icon URL; the placeholder shows until then or on failure. */
class TabAdapter(data: List<TabModel>) : BaseQuickAdapter<TabModel, BaseViewHolder>(R.layout.item_tab, data) {
    override fun convert(holder: BaseViewHolder, item: TabModel) {
        holder.getView<TextView>(R.id.title).text = item.title
        Glide.with(holder.itemView).load(item.icon).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)
            .into(holder.getView<ImageView>(R.id.img))
    }
}
