package com.quamedex.sdfoejgn.kbdwry.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quamedex.sdfoejgn.kbdwry.entity.WorkModel
import jzfd.sdfoejgn.kbdwry.R
import java.io.File

/** Saved works: a thumbnail of the picture or of the video's first frame, and the file name. */
class WorkAdapter : BaseQuickAdapter<WorkModel, BaseViewHolder>(R.layout.item_tab) {
    override fun convert(holder: BaseViewHolder, item: WorkModel) {
        holder.getView<TextView>(R.id.title).text = item.title
        Glide.with(holder.itemView).load(File(item.path)).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)
            .into(holder.getView<ImageView>(R.id.img))
    }
}
