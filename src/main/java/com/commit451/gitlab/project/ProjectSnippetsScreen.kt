/*
 * Shows one project's snippets as a refreshable, paginated list under a top bar with a back
 * button, and pushes a snippet detail screen when a row is tapped. ProjectSnippetsScreen gets its
 * view model from the app graph, hands it the project id once, and redraws from whatever the list
 * manager's state flow emits. A refresh goes to the model's load, while loading more pages goes
 * straight to the list manager, so both share that one state. SnippetItem draws a single row from
 * a Snippet.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.model.api.Snippet
import com.commit451.gitlab.snippet.SnippetScreen
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.no_snippets
import zaltavex.composeapp.generated.resources.title_snippets
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.util.relativeTimeSpanString

/**
 * Held as top-level lambdas, so the top bar slots call the same instances on every recomposition.
 */
private val snippetsTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.title_snippets))
}

private val backIcon: @Composable () -> Unit = {
    Icon(painterResource(Res.drawable.ic_back_24dp), contentDescription = stringResource(Res.string.action_close))
}

data class ProjectSnippetsScreen(val projectId: Long) : Screen {
    /**
     * The key comes from the data class toString, which includes projectId, so screens for
     * different projects get different keys, e.g. projectId 5 gives
     * "ProjectSnippetsScreen(projectId=5)", while two screens for the same project share one.
     */
    override val key: ScreenKey = toString()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory lambda runs only when the current ViewModelStore has no
        // ProjectSnippetsViewModel yet; later recompositions reuse the stored instance.
        val model: ProjectSnippetsViewModel = viewModel { appGraph.projectSnippetsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        // Each new emission from the list manager's state recomposes this screen, which feeds
        // items, loading flags and the next page URL into PaginatedList.
        val state by model.listManager.state.collectAsState()

        // With Unit as the key, initialize runs when Content enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(Unit) {
            model.initialize(projectId)
        }

        // Rows are keyed by snippet id, and each row's click captures this screen's projectId
        // together with that snippet's id.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { snippetsTitle() },
                    navigationIcon = {
                        IconButton(onClick = {
                            navigator.pop()
                        }) {
                            backIcon()
                        }
                    }
                )
            }
        ) { paddingValues ->
            PaginatedList(
                items = state.items,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                nextPageUrl = state.nextPageUrl,
                onRefresh = model::load,
                onLoadMore = model.listManager::loadMore,
                emptyMessageResId = Res.string.no_snippets,
                itemKey = { it.id },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                itemContent = { snippet ->
                    SnippetItem(
                        snippet = snippet,
                        onClick = {
                            navigator.push(
                                SnippetScreen(
                                    projectId = projectId,
                                    snippetId = snippet.id
                                )
                            )
                        }
                    )
                    HorizontalDivider()
                }
            )
        }
    }
}

@Composable
internal fun SnippetItem(snippet: Snippet, onClick: () -> Unit = {}) {
    // The whole column is the click target, and the padding is applied after clickable, so the
    // padded area also responds to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title renders as empty text, so every row still has a title line, cut to two
        // lines with an ellipsis.
        Text(
            text = snippet.title ?: "",
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // A null or blank file name drops both the spacer and the text, which means the !! below
        // is only reached with a non-null value.
        if (!snippet.fileName.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = snippet.fileName!!,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        val author = snippet.author?.username
        val updatedAt = snippet.updatedAt
        // The line joins whichever parts exist with " · ". For example, author "dev" with no
        // updatedAt gives "@dev", and with both present it gives "@dev · " followed by the
        // relative time text.
        if (author != null || updatedAt != null) {
            Spacer(modifier = Modifier.height(2.dp))
            val relative = updatedAt?.relativeTimeSpanString() ?: ""
            val authorPart = author?.let { "@$it" }
            val timePart = relative.takeIf { it.isNotBlank() }
            val parts = listOfNotNull(authorPart, timePart)
            val authorLine = parts.joinToString(" · ")
            // If the author is null and the relative time comes back blank, no parts remain. The
            // string is then empty and this check skips the Text.
            if (authorLine.isNotBlank()) {
                Text(
                    text = authorLine,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
