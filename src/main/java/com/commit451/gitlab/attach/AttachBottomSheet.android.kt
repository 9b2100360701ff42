/*
 * Shows an attachment sheet where the user picks an image, a video or any file through the system
 * content picker. The chosen content is read into memory along with its display name and passed to
 * AttachViewModel to upload to the given project. While uiState reports isUploading, a spinner
 * replaces the buttons. The view model's events stream decides the outcome: on success the
 * response goes to onFileUploaded and the sheet closes, and on error the sheet just closes.
 */
package com.commit451.gitlab.attach

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.response.FileUploadResponse
import com.commit451.gitlab.di.LocalAppGraph

@Composable
fun AttachBottomSheetContent(
    projectId: Long,
    onFileUploaded: (FileUploadResponse) -> Unit,
    onDismiss: () -> Unit
) {
    val appGraph = LocalAppGraph.current
    // The factory lambda runs only when no AttachViewModel exists yet for the current owner, so
    // the same instance, and any upload in flight, survives recomposition.
    val viewModel: AttachViewModel = viewModel { appGraph.attachViewModel }
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()

    // All three launchers share the same handler and differ only in the MIME filter passed at
    // launch. A null Uri (picker cancelled) or a file that cannot be read makes no upload call,
    // and the sheet stays open.
    val videoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { readFileFromUri(context, it) }?.let { (bytes, filename) ->
            viewModel.uploadFile(projectId, bytes, filename)
        }
    }

    val imagePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { readFileFromUri(context, it) }?.let { (bytes, filename) ->
            viewModel.uploadFile(projectId, bytes, filename)
        }
    }

    val fileManagerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { readFileFromUri(context, it) }?.let { (bytes, filename) ->
            viewModel.uploadFile(projectId, bytes, filename)
        }
    }

    // Keyed on Unit, so events are collected once for as long as this composable stays in
    // composition. onFileUploaded runs before onDismiss so the caller gets the response before the
    // sheet closes.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is AttachViewModel.Event.UploadSuccess -> {
                    onFileUploaded(event.response)
                    onDismiss()
                }
                is AttachViewModel.Event.UploadError -> {
                    onDismiss()
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Hiding the buttons during an upload means this sheet cannot start a second upload until
        // the first one finishes.
        if (state.isUploading) {
            CircularProgressIndicator()
        } else {
            Row(
                horizontalArrangement = Arrangement.Center
            ) {
                IconButton(
                    onClick = { imagePickerLauncher.launch("image/*") },
                    content = {
                        Icon(
                            imageVector = Icons.Default.PhotoLibrary,
                            contentDescription = "Photo Library"
                        )
                    }
                )
                IconButton(
                    onClick = { videoPickerLauncher.launch("video/*") },
                    content = {
                        Icon(
                            imageVector = Icons.Default.VideoLibrary,
                            contentDescription = "Video Library"
                        )
                    }
                )
                IconButton(
                    onClick = { fileManagerLauncher.launch("*/*") },
                    content = {
                        Icon(
                            imageVector = Icons.Default.Folder,
                            contentDescription = "File Manager"
                        )
                    }
                )
            }
        }
    }
}

/**
 * Returns the whole content as bytes plus a file name, or null when the provider gives no stream
 * or any exception is thrown. Exceptions are logged rather than rethrown.
 */
private fun readFileFromUri(context: Context, uri: Uri): Pair<ByteArray, String>? {
    return try {
        // readBytes loads the entire file into memory, so the size that can be attached is limited
        // by available heap.
        val bytes = context.contentResolver.openInputStream(uri)?.use { inputStream ->
            inputStream.readBytes()
        } ?: return null

        var filename: String? = null
        // The name comes from the provider's DISPLAY_NAME column. It stays null if the query
        // returns no cursor, the cursor has no rows, or the column is missing.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex returns -1 for an absent column, and reading with that index
                // would throw.
                if (nameIndex >= 0) {
                    filename = cursor.getString(nameIndex)
                }
            }
        }

        // Fall back to a generic name when the provider has no display name
        Pair(bytes, filename ?: "upload")
    } catch (e: Exception) {
        Logger.e(e) { "Failed to read file from URI" }
        null
    }
}
