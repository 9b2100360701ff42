/*
 * Opens or shares a URL from outside any activity, using the context returned by App.get(). Both
 * functions add FLAG_ACTIVITY_NEW_TASK so they can start activities from that non-activity
 * context, and they log failures instead of throwing.
 */
package com.commit451.gitlab.platform

import android.content.Intent
import android.net.Uri

import co.touchlab.kermit.Logger

import com.commit451.gitlab.App

fun openInBrowser(url: String) {
    val context = App.get()
    try {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addCategory(Intent.CATEGORY_BROWSABLE)
        // Selector limits resolution to apps that handle plain web links, i.e. browsers
        val nonHttpIntent = Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
        nonHttpIntent.data = Uri.parse("https://")
        // The outer intent keeps the real url as its data, so the browser that is picked still
        // receives it.
        intent.selector = nonHttpIntent
        context.startActivity(intent)
    } catch (e: Exception) {
        Logger.e(e) { "Could not open in browser: $url" }
    }
}

fun shareUrl(url: String) {
    val context = App.get()
    val sendIntent =
        Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    try {
        // The chooser is a separate intent, so it needs its own NEW_TASK flag as well.
        context.startActivity(
            Intent.createChooser(sendIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } catch (e: Exception) {
        Logger.e(e) { "Could not share link" }
    }
}
