/*
 * Adapter that loads each picked picture's file into its thumbnail with Glide, showing a
 * placeholder until the load finishes.
 */
package com.quamedex.sdfoejgn.kbdwry.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import jzfd.sdfoejgn.kbdwry.R
import java.io.File

/** Pictures chosen for compression: a thumbnail each, with its delete button iv_item2. */
class CompressImageAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_compress_image) {
    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        Glide.with(holder.itemView).load(File(item.path)).placeholder(R.mipmap.placeholder)
            .into(holder.getView<ImageView>(R.id.img))
    }
}
