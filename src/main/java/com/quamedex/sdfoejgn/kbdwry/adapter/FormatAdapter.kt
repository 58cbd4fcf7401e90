package com.quamedex.sdfoejgn.kbdwry.adapter

import android.content.Context
import android.widget.ArrayAdapter

/** The output formats offered in the format popup, one line each. */
class FormatAdapter(context: Context, data: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data)
