package com.commit451.gitlab.project

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.commit451.gitlab.App
import java.io.File

/**
 * Writes [bytes] as [fileName] to the Downloads folder: the shared one through MediaStore from Android 10 on, where
 * that needs no permission, and the app's own Downloads folder before.
 */
internal fun saveToDownloads(fileName: String, bytes: ByteArray) {
    val context = App.get()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply { put(MediaStore.Downloads.DISPLAY_NAME, fileName) }
        val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: error("Could not create $fileName in Downloads")
        context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } ?: error("Could not write $fileName")
    } else {
        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).writeBytes(bytes)
    }
}
