/*
 * Shows a project's jobs that carry artifacts as a paged list, with download, open in browser and
 * delete for one job, and delete for all of the project's artifacts. The screen class gets its
 * view model from the app graph, starts it once with the project id, and passes the collected
 * state and the view model's actions into a stateless content composable. The content composable
 * holds only UI state: which menu or confirmation dialog is open. It reports confirmed actions
 * back through callbacks. Snackbar text travels from the view model state to the shared snackbar
 * host and is then reported as consumed. Private helpers below draw each row and format artifact
 * sizes.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.composable.StatusBadge
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.navigation.GitLabUriHandler
import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.util.relativeTimeSpanString
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_delete
import zaltavex.composeapp.generated.resources.action_delete_all_project_artifacts
import zaltavex.composeapp.generated.resources.action_download
import zaltavex.composeapp.generated.resources.action_open_in_browser
import zaltavex.composeapp.generated.resources.all_artifacts_deleted
import zaltavex.composeapp.generated.resources.artifacts_deleted
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.file_saved
import zaltavex.composeapp.generated.resources.delete_all_artifacts_confirm
import zaltavex.composeapp.generated.resources.delete_all_artifacts_input_label
import zaltavex.composeapp.generated.resources.delete_all_artifacts_title
import zaltavex.composeapp.generated.resources.delete_artifact_confirm
import zaltavex.composeapp.generated.resources.delete_artifact_message
import zaltavex.composeapp.generated.resources.delete_artifact_title
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_artifacts
import zaltavex.composeapp.generated.resources.unable_to_delete_all_artifacts
import zaltavex.composeapp.generated.resources.unable_to_delete_artifacts
import zaltavex.composeapp.generated.resources.delete_all_artifacts_warning
import zaltavex.composeapp.generated.resources.ic_empty_pipelines
import zaltavex.composeapp.generated.resources.no_artifacts
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Jobs of a project that have artifacts, with download, browse and delete. */
data class ProjectArtifactsScreen(val projectId: Long) : Screen {
    /**
     * The data class toString includes projectId, for example
     * "ProjectArtifactsScreen(projectId=42)", so screens for different projects get different
     * navigator keys.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The initializer lambda runs only when the store has no view model of this type yet, so
        // the graph lookup does not repeat on recomposition.
        val viewModel = viewModel { graph.projectArtifactsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        // openUri would route a link on the signed-in server back into the app.
        val openExternal = { url: String -> (uriHandler as? GitLabUriHandler)?.openExternal(url) ?: uriHandler.openUri(url) }
        // Each new state emitted by the view model causes a recomposition with the fresh value.
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, so initialize runs once each time Content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }

        // Resolved here: the delete callbacks run outside composition.
        val deleted = stringResource(Res.string.artifacts_deleted)
        val deleteFailed = stringResource(Res.string.unable_to_delete_artifacts)
        val allDeleted = stringResource(Res.string.all_artifacts_deleted)
        val deleteAllFailed = stringResource(Res.string.unable_to_delete_all_artifacts)
        // These two strings feed downloadArtifacts, which uses them for its success and failure
        // messages.
        val saved = stringResource(Res.string.file_saved)
        val connectionError = stringResource(Res.string.connection_error)

        // All list data comes from state, and every network action goes back to the view model
        // through these callbacks.
        ProjectArtifactsScreenContent(
            state = state,
            onBackClick = { navigator.pop() },
            onRefresh = viewModel::loadArtifacts,
            onLoadMore = viewModel::loadMoreArtifacts,
            onDownloadClick = { build -> viewModel.downloadArtifacts(build, saved, connectionError) },
            // A job's web URL is .../-/jobs/<id>; its artifacts' browse page lives below it and
            // opens in the browser rather than in the app.
            onBrowseClick = { build -> build.webUrl?.let { openExternal("$it/artifacts/browse") } },
            onDeleteClick = { build -> viewModel.deleteArtifacts(build, deleted, deleteFailed) },
            onDeleteAllClick = { viewModel.deleteAllProjectArtifacts(allDeleted, deleteAllFailed) },
            onSnackbarConsumed = viewModel::onSnackbarConsumed,
        )
    }
}

/**
 * Holds only transient UI state: the open dialog, the build picked for deletion and the toolbar
 * menu. The list contents and every action come from state and the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectArtifactsScreenContent(
    state: ProjectArtifactsState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onDownloadClick: (Build) -> Unit,
    onBrowseClick: (Build) -> Unit,
    onDeleteClick: (Build) -> Unit,
    onDeleteAllClick: () -> Unit,
    onSnackbarConsumed: () -> Unit
) {
    val snackbarHostState = LocalSnackbarHostState.current
    // When true, the type-the-name confirmation dialog is shown. It is set only from the toolbar
    // menu item.
    var showDeleteAllDialog by remember { mutableStateOf(false) }
    // A non-null value means the single-delete dialog is open for that build. Clearing it closes
    // the dialog.
    var selectedBuild by remember { mutableStateOf<Build?>(null) }

    // Keyed on the message text, so a new message restarts the effect. showSnackbar suspends until
    // the snackbar goes away, and only then is the message reported consumed. If the text changes
    // while one is showing, the old effect is cancelled before its consumed call. Setting the same
    // text again while it is pending does not restart the effect.
    LaunchedEffect(state.snackbarMessage) {
        state.snackbarMessage?.let {
            snackbarHostState.showSnackbar(it)
            onSnackbarConsumed()
        }
    }

    // The project name may still be null before loading. It then becomes empty, and the dialog
    // keeps its confirm button disabled.
    if (showDeleteAllDialog) {
        DeleteAllArtifactsConfirmationDialog(
            projectName = state.project?.name.orEmpty(),
            onConfirm = {
                showDeleteAllDialog = false
                onDeleteAllClick()
            },
            onDismiss = { showDeleteAllDialog = false }
        )
    }

    // The lambda captures the selected build, so confirming deletes the build that was picked even
    // though selectedBuild is cleared first.
    selectedBuild?.let { build ->
        AlertDialog(
            onDismissRequest = { selectedBuild = null },
            title = {
                Text(
                    stringResource(Res.string.delete_artifact_title),
                    color = MaterialTheme.colorScheme.error,
                )
            },
            text = { Text(stringResource(Res.string.delete_artifact_message)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        selectedBuild = null
                        onDeleteClick(build)
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                ) { Text(stringResource(Res.string.delete_artifact_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { selectedBuild = null }) { Text(stringResource(Res.string.cancel)) }
            }
        )
    }

    // This menu state belongs to the toolbar only. Each row keeps its own menu state in
    // ArtifactItem.
    var showMenu by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.title_artifacts)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            painter = painterResource(Res.drawable.ic_back_24dp),
                            contentDescription = stringResource(Res.string.action_close),
                        )
                    }
                },
                actions = {
                    Box {
                        IconButton(onClick = { showMenu = true }) {
                            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                        }
                        DropdownMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false }
                        ) {
                            // The item only opens the confirmation dialog. Deleting happens when
                            // the dialog calls onConfirm.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.action_delete_all_project_artifacts)) },
                                onClick = {
                                    showMenu = false
                                    showDeleteAllDialog = true
                                }
                            )
                        }
                    }
                }
            )
        }
    ) { paddingValues ->
        PaginatedList(
            items = state.artifacts,
            isLoading = state.isLoading,
            isLoadingMore = state.isLoadingMore,
            nextPageUrl = state.nextPageUrl,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            emptyMessageResId = Res.string.no_artifacts,
            itemKey = { it.id },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            emptyIconRes = Res.drawable.ic_empty_pipelines
        ) { build ->
            ArtifactItem(
                build = build,
                onDownloadClick = { onDownloadClick(build) },
                onBrowseClick = { onBrowseClick(build) },
                onDeleteClick = { selectedBuild = build }
            )
            // A divider is drawn after every row, the last one included.
            HorizontalDivider()
        }
    }
}

/**
 * Draws one job row. Download and browse call back at once. Delete only reports the tap, and the
 * parent turns it into a selected build and a confirmation dialog.
 */
@Composable
private fun ArtifactItem(
    build: Build,
    onDownloadClick: () -> Unit,
    onBrowseClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // Each row remembers whether its own menu is open, so opening one row's menu leaves the others
    // closed.
    var showMenu by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column the width left over after the size column and the menu
        // button take their natural widths.
        Column(modifier = Modifier.weight(1f)) {
            // The file name and its spacer appear only when the job reports an artifacts file.
            build.artifactsFile?.let { artifactFile ->
                Text(
                    text = artifactFile.fileName,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(4.dp))
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the job status next to its name. A null name shows as empty text.
                StatusBadge(build.status)
                Text(
                    text = build.name.orEmpty(),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Spacer(Modifier.height(4.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pipeline id is shown with a leading "#", for example "#1234".
                build.pipeline?.let { pipeline ->
                    Text(
                        text = "#${pipeline.id}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Uses the short id when present, otherwise the first 8 characters of the full id.
                // If the result is empty, no text is drawn.
                build.commit?.let { commit ->
                    val sha = commit.shortId ?: commit.id.take(8)
                    if (sha.isNotEmpty()) {
                        Text(
                            text = sha,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }

            // The ref line and its spacer appear only when a ref exists. It is cut to one line
            // with an ellipsis.
            build.ref?.let { ref ->
                Spacer(Modifier.height(2.dp))
                Text(
                    text = ref,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Right-aligned column: artifact size, when a file is present, above the creation time.
        Column(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.End
        ) {
            build.artifactsFile?.let { artifactFile ->
                Text(
                    text = formatFileSize(artifactFile.size),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Always shown, whether or not the job has an artifacts file.
            Text(
                text = relativeTimeSpanString(build.createdAt),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Box {
            IconButton(
                onClick = { showMenu = true },
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
            // Each item closes the menu first, then calls its action, so the menu never stays open
            // behind the delete dialog.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false }
            ) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.action_download)) },
                    onClick = {
                        showMenu = false
                        onDownloadClick()
                    }
                )
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.action_open_in_browser)) },
                    onClick = {
                        showMenu = false
                        onBrowseClick()
                    }
                )
                // This calls the parent's lambda, which sets selectedBuild and so opens the
                // single-delete dialog. Nothing is deleted yet.
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.action_delete)) },
                    onClick = {
                        showMenu = false
                        onDeleteClick()
                    }
                )
            }
        }
    }
}

/**
 * Asks the user to type the project name before deleting all artifacts. It calls onConfirm only
 * through a button that stays disabled until the typed text matches the name exactly.
 */
@Composable
private fun DeleteAllArtifactsConfirmationDialog(
    projectName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The typed text lives inside the dialog. It starts empty each time the dialog opens, because
    // the parent removes the dialog from composition when it closes.
    var typedName by remember { mutableStateOf("") }
    // Confirmation requires typing the exact, non-empty project name
    val isConfirmEnabled = typedName == projectName && projectName.isNotEmpty()

    // Tapping outside the dialog or pressing back calls onDismiss, the same as the cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                stringResource(Res.string.delete_all_artifacts_title),
                color = MaterialTheme.colorScheme.error,
            )
        },
        text = {
            Column {
                Text(stringResource(Res.string.delete_all_artifacts_warning))
                Spacer(Modifier.height(16.dp))
                // singleLine keeps the Enter key from adding a newline. A newline would stop the
                // text from ever matching the name.
                OutlinedTextField(
                    value = typedName,
                    onValueChange = { typedName = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(Res.string.delete_all_artifacts_input_label)) },
                    singleLine = true
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                enabled = isConfirmEnabled,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
            ) { Text(stringResource(Res.string.delete_all_artifacts_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) }
        }
    )
}

/**
 * Uses 1024-based units and picks the largest unit that keeps the value below 1024. For example,
 * 1023 gives "1023 B", and 1536 gives 1536 / 1024 = 1.5, which prints as "1.50 KiB".
 */
private fun formatFileSize(bytes: Long): String {
    return when {
        bytes < 1024L -> "$bytes B"
        // Each limit is Long arithmetic. The bytes are converted to Double before dividing, so
        // fractions are kept.
        bytes < 1024L * 1024L -> "${(bytes.toDouble() / 1024).roundTo2()} KiB"
        bytes < 1024L * 1024L * 1024L -> "${(bytes.toDouble() / (1024 * 1024)).roundTo2()} MiB"
        else -> "${(bytes.toDouble() / (1024 * 1024 * 1024)).roundTo2()} GiB"
    }
}

/**
 * Formats the value with exactly two decimals. It rounds value × 100 to a whole number, then
 * splits that number with integer division and remainder by 100.
 */
private fun Double.roundTo2(): String {
    // Example: 2.999 × 100 = 299.9, which rounds to 300. The whole part is then 3 and the
    // remainder 0, so the result is "3.00" and never "2.100".
    val whole = (this * 100).let { kotlin.math.round(it).toLong() / 100 }
    // padStart keeps a leading zero in the decimals. For example, 1.05 becomes 105, the remainder
    // 5 becomes "05", and the result is "1.05".
    val decimal = ((this * 100).let { kotlin.math.round(it).toLong() } % 100)
        .toString().padStart(2, '0')
    return "$whole.$decimal"
}
