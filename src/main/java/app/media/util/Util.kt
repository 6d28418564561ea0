/*
 * Visibility helpers, where hide uses GONE so the view frees its layout space, plus a debug-level
 * log wrapper.
 */
@file:JvmName("Util")

package app.media.util

import android.util.Log
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun writeLog(tag: String, message: String) {
    Log.d(tag, message)
}
