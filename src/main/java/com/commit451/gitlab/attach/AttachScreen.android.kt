/*
 * Lets the user pick a photo, video or any file with the system content picker, reads its bytes
 * and display name, and passes them to AttachViewModel for upload to the given project. Upload
 * events from the view model drive navigation. On success the response is published through
 * NavigationResultHolder and then the screen pops. On error it only pops. The UI is a bottom card
 * with three picker buttons, replaced by a spinner while uiState reports an upload, and a tap
 * outside the card dismisses the screen.
 */
package com.commit451.gitlab.attach

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import co.touchlab.kermit.Logger
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder

@Composable
fun AttachScreenPlatformContent(projectId: Long) {
    val appGraph = LocalAppGraph.current
    // The factory lambda runs only when the current ViewModelStoreOwner holds no AttachViewModel
    // yet, so recomposition keeps the same instance.
    val model: AttachViewModel = viewModel { appGraph.attachViewModel }
    val navigator = LocalNavigator.currentOrThrow
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()

    // GetContent takes its MIME filter at launch time, so photos and videos share this launcher
    // and differ only by the type string passed to launch.
    val mediaPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // A null uri (picker cancelled) or a null result from readFileFromUri skips the upload
            // without any message.
            readFileFromUri(context, uri)?.let { (bytes, filename) ->
                model.uploadFile(projectId, bytes, filename)
            }
        }
    }

    val chooseFileLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            readFileFromUri(context, uri)?.let { (bytes, filename) ->
                model.uploadFile(projectId, bytes, filename)
            }
        }
    }

    // Keyed on Unit, so the collection starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                is AttachViewModel.Event.UploadSuccess -> {
                    // The result is emitted before pop so it is already in place when the previous
                    // screen becomes current again.
                    NavigationResultHolder.emit(
                        NavigationResult.FileUploaded(
                            event.response
                        )
                    )
                    navigator.pop()
                }
                is AttachViewModel.Event.UploadError -> {
                    // An error closes the sheet and sends no result.
                    navigator.pop()
                }
            }
        }
    }

    AttachScreenContentUi(
        state = uiState,
        onBackgroundClick = { navigator.pop() },
        onPhotoLibraryClick = { mediaPickerLauncher.launch("image/*") },
        onVideoLibraryClick = { mediaPickerLauncher.launch("video/*") },
        onChooseFileClick = { chooseFileLauncher.launch("*/*") },
    )
}

private fun readFileFromUri(context: Context, uri: Uri): Pair<ByteArray, String>? {
    return try {
        // openInputStream can return null for a uri; the function then returns null and nothing is
        // uploaded.
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        // use closes the stream even if reading throws. The whole file is held in memory as one
        // array.
        val byteArray = inputStream.use { it.readBytes() }
        // The display name comes from a separate query with a null projection, which asks for all
        // columns.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        val filename = cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex gives -1 when the provider has no DISPLAY_NAME column, so the
                // name stays null.
                if (nameIndex >= 0) it.getString(nameIndex) else null
            } else null
        } ?: "upload"
        byteArray to filename
    } catch (e: Exception) {
        Logger.e(e) { "Failed to read file from URI" }
        null
    }
}

@Composable
private fun AttachScreenContentUi(
    state: AttachState,
    onBackgroundClick: () -> Unit,
    onPhotoLibraryClick: () -> Unit,
    onVideoLibraryClick: () -> Unit,
    onChooseFileClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onBackgroundClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                ),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // While uploading, the buttons are hidden, so no second pick can start from this
                // sheet.
                if (state.isUploading) {
                    CircularProgressIndicator()
                } else {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        IconButton(onClick = onPhotoLibraryClick) {
                            Icon(Icons.Default.PhotoLibrary, contentDescription = "Photo Library")
                        }
                        IconButton(onClick = onVideoLibraryClick) {
                            Icon(Icons.Default.VideoLibrary, contentDescription = "Video Library")
                        }
                        IconButton(onClick = onChooseFileClick) {
                            Icon(Icons.Default.Folder, contentDescription = "File Manager")
                        }
                    }
                }
            }
        }
    }
}
