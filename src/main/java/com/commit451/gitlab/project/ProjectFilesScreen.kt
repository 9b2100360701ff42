/*
 * Browses a project's repository tree at one branch or tag. The screen gets its view model from
 * the app graph, starts it with its project and ref, and collects its state. List clicks either
 * open a folder in place or push a file screen. Back steps up through the folder history before
 * leaving the screen. The private content composable only draws the state: a title with the ref
 * and path, a branch picker button and the list of entries.
 */
package com.commit451.gitlab.project

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.file.FileScreen
import com.commit451.gitlab.model.api.RepositoryTreeObject
import com.commit451.gitlab.pickbranchortag.PickBranchOrTagScreen
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_file_24dp
import zaltavex.composeapp.generated.resources.ic_folder_24dp
import zaltavex.composeapp.generated.resources.ic_repo_24dp
import zaltavex.composeapp.generated.resources.no_files_found
import zaltavex.composeapp.generated.resources.pick_branch_or_tag
import zaltavex.composeapp.generated.resources.title_files

/** The repository tree of a project at one branch or tag; folders open in place. */
data class ProjectFilesScreen(val projectId: Long, val ref: String) : Screen {
    /**
     * The data class toString includes projectId and ref, so screens for a different project or
     * ref get different keys.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when this screen's store has no view model yet, so
        // recompositions reuse the same instance.
        val viewModel = viewModel { graph.projectFilesViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, this runs once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, ref)
        }

        // Back goes up one folder first, and leaves the screen only from the folder opened first.
        BackHandler(enabled = state.pathHistory.isNotEmpty()) {
            viewModel.navigateUp()
        }

        // The toolbar back button uses navigateUp's result. True means it moved up a folder. False
        // means there was nowhere to go, and only then is the screen popped.
        ProjectFilesScreenContent(
            state = state,
            onBackClick = {
                if (!viewModel.navigateUp()) navigator.pop()
            },
            onRefresh = { viewModel.loadFiles() },
            onBranchClick = { navigator.push(PickBranchOrTagScreen(projectId, state.currentRef)) },
            onItemClick = { item ->
                val name = item.name ?: return@ProjectFilesScreenContent
                if (item.type == "tree") {
                    // An entry with a null name is ignored. An entry of type "tree" is a folder
                    // and opens in this screen; any other type opens as a file.
                    viewModel.navigateToFolder(name)
                } else {
                    // The file path is the current folder plus the name, so "src/" + "App.kt"
                    // gives "src/App.kt"; this relies on currentPath ending in "/" below the root.
                    // The ref falls back to the screen's own ref until the state has one.
                    navigator.push(FileScreen(projectId, state.currentPath + name, state.currentRef?.ref ?: ref))
                }
            },
        )
    }
}

/**
 * Stateless: every value shown comes from state and every action is a callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProjectFilesScreenContent(
    state: ProjectFilesState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onBranchClick: () -> Unit,
    onItemClick: (RepositoryTreeObject) -> Unit,
) {
    // The list shows one page only, with paging turned off and pull-to-refresh calling onRefresh.
    // Each key joins the entry's id and name, so two entries with the same id but different names
    // get different keys.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(stringResource(Res.string.title_files))
                        // The ref and the folder shown, e.g. "main: src/main/"
                        val subtitle = listOfNotNull(state.currentRef?.ref, state.currentPath.ifEmpty { null })
                        // At the root the empty path becomes null and is dropped, so only the ref
                        // is shown. With neither a ref nor a path, the subtitle line is left out.
                        if (subtitle.isNotEmpty()) {
                            Text(
                                text = subtitle.joinToString(": "),
                                style = MaterialTheme.typography.labelSmall,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
                actions = {
                    IconButton(onClick = onBranchClick) {
                        Icon(painterResource(Res.drawable.ic_repo_24dp), stringResource(Res.string.pick_branch_or_tag))
                    }
                },
            )
        },
    ) { paddingValues ->
        PaginatedList(
            items = state.files,
            isLoading = state.isLoading,
            isLoadingMore = false,
            nextPageUrl = null,
            onRefresh = onRefresh,
            onLoadMore = {},
            emptyMessageResId = Res.string.no_files_found,
            itemKey = { it.id + it.name },
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Folders and files are told apart by the same type == "tree" test used for
                // clicks. The icon is decorative and has no content description.
                Icon(
                    painterResource(if (item.type == "tree") Res.drawable.ic_folder_24dp else Res.drawable.ic_file_24dp),
                    contentDescription = null,
                )
                Spacer(Modifier.width(16.dp))
                Text(item.name ?: "", style = MaterialTheme.typography.bodyLarge)
            }
            HorizontalDivider()
        }
    }
}
