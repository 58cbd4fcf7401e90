// Stand-in for Anko's Context.startActivity: starts T with each pair as an Intent extra.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).apply { params.forEach { putExtra(it.first, it.second as Serializable?) } })
