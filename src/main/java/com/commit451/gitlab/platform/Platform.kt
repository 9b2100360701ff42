package com.commit451.gitlab.platform

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.commit451.gitlab.App

/**
 * True for a debuggable build.
 */
fun isDebug(): Boolean =
    (App.get().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * Platform work after the current account has been removed. Nothing is held per account on this
 * platform yet.
 */
fun onAccountLogout() {
}

fun copyToClipboard(text: String) {
    val clipboard = App.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}
