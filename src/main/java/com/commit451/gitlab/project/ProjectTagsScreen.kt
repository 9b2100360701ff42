/*
 * Shows a project's tags in a Material scaffold and copies a tag's name to the clipboard when its
 * row is tapped. ProjectTagsScreen gets ProjectTagsViewModel from the app graph, starts it once
 * with the project id, and collects its uiState into the stateless ProjectTagsScreenContent.
 * Content renders the tags through PaginatedList with paging switched off, so refresh reloads the
 * whole list through loadTags. A copy is reported through a SnackbarHostState that the screen owns
 * and Content only displays.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.PaginatedList
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.no_tags
import zaltavex.composeapp.generated.resources.tags
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.platform.copyToClipboard
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.copied_to_clipboard
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Shared title slot for the top bar, kept to one line and ellipsized so a long localized label
 * cannot wrap.
 */
internal val tagsLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.tags),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Back arrow used as the close control, with a localized content description as its accessible
 * label.
 */
internal val tagsCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

/**
 * Tags in server order; tapping a tag copies its name.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectTagsScreenContent(
    uiState: ProjectTagsState,
    snackbarHostState: SnackbarHostState,
    onNavigateBack: () -> Unit,
    onRefresh: () -> Unit,
    onCopy: (String) -> Unit,
) {
    // The paging inputs are fixed here: isLoadingMore is false, there is no next page URL and
    // onLoadMore does nothing, so PaginatedList shows only what uiState.tags holds. The empty
    // message prefers the state's messageResId and falls back to no_tags when that is null.
    Scaffold(
        topBar = {
            TopAppBar(
                title = tagsLabel,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = tagsCloseIcon) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        PaginatedList(
            items = uiState.tags,
            isLoading = uiState.isLoading,
            isLoadingMore = false,
            nextPageUrl = null,
            onRefresh = onRefresh,
            onLoadMore = {},
            emptyMessageResId = uiState.messageResId ?: Res.string.no_tags,
            itemKey = { it.name ?: "" },
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) { tag ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { tag.name?.let(onCopy) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // A tag without a name shows a blank title, and the click handler above ignores it
                // because let skips null.
                Text(text = tag.name ?: "", style = MaterialTheme.typography.bodyLarge)
                val commit = tag.commit
                if (commit != null) {
                    // Null parts are dropped before joining. A commit with shortId abc123 and
                    // title Fix build shows "abc123 · Fix build", and a commit with only a title
                    // shows the title alone.
                    Text(
                        text = listOfNotNull(commit.shortId, commit.title).joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Emitted after every row, including the last one.
            HorizontalDivider()
        }
    }
}

data class ProjectTagsScreen(val projectId: Long) : Screen {

  /**
   * The data class toString includes projectId, e.g. ProjectTagsScreen(projectId=42), so screens
   * for different projects get distinct navigator keys.
   */
  override val key: String = toString()

  @Composable
  override fun Content() {
    val graph = LocalAppGraph.current
    // The initializer runs only when no ProjectTagsViewModel is stored for this owner yet, and
    // later recompositions reuse the existing instance.
    val viewModel = viewModel<ProjectTagsViewModel> {
      graph.projectTagsViewModel
    }
    val navigator = LocalNavigator.currentOrThrow
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so initialize runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
      viewModel.initialize(projectId)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Resolved here because stringResource is composable and cannot be called from the click
    // callback.
    val copiedMessage = stringResource(Res.string.copied_to_clipboard)
    ProjectTagsScreenContent(
      uiState = uiState,
      snackbarHostState = snackbarHostState,
      onNavigateBack = { navigator.pop() },
      onRefresh = viewModel::loadTags,
      onCopy = { tagName ->
        copyToClipboard(tagName)
        coroutineScope.launch {
          // showSnackbar suspends until the message is dismissed, so it runs in a scope tied to
          // this composition instead of inside the click handler.
          snackbarHostState.showSnackbar(copiedMessage)
        }
      },
    )
  }
}
