/*
 * Grid of collage templates. Tapping an item opens the picker for exactly the number of pictures
 * that template holds, tagged with the tapped position. The result maps back through templates to
 * a (count, template) pair, which JigsawActivity turns into a layout.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import com.quamedex.sdfoejgn.kbdwry.adapter.TabAdapter2
import com.quamedex.sdfoejgn.kbdwry.entity.TabModel
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_list.*

/** The collage templates: a tap picks as many pictures as the template holds and lays them out. */
class JigsawModelActivity : AdActivity() {
    /** (count, template) of each TabModel.getData2() entry, as on the templates tab. */
    private val templates = arrayOf(2 to 1, 2 to 0, 3 to 2, 3 to 5, 4 to 2, 4 to 6, 4 to 3, 5 to 13)

    private val picker = registerForActivityResult(MediaPickerContract()) { result ->
        if (result.isPicker) {
            // requestCode carries the tapped position back. Position 3, for example, gives 3
            // pictures with template 5, which JigsawActivity draws as layout "c1,2".
            val (count, template) = templates[result.requestCode]
            JigsawActivity.launcher.start(this, 1, count, template, result.data)
        }
    }

    override fun getLayoutId() = R.layout.activity_list

    override fun initView() {
        initTopBar(topBar)
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.adapter = TabAdapter2(TabModel.getData2()).apply {
            setOnItemClickListener { _, _, position ->
                val count = templates[position].first
                // min and max are both set to the count, so the picker can only return a full set
                // for the template.
                picker.launch(MediaPickerParameter().image().min(count).max(count).requestCode(position))
            }
        }
    }
}
