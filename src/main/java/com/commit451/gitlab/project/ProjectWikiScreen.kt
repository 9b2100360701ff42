/*
 * Lists a project's wiki pages with paging and opens a page when it is tapped. ProjectWikiScreen
 * gets ProjectWikiViewModel from the app graph, initializes it once with the project id, and feeds
 * its uiState into the stateless ProjectWikiScreenContent. Refresh and load-more are wired to
 * loadWikiPages and loadMoreWikiPages, and PaginatedList receives isLoading, isLoadingMore and
 * nextPageUrl alongside them. A tap pushes ProjectWikiPageScreen for that page's slug.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.model.api.Wiki
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.no_wiki
import zaltavex.composeapp.generated.resources.title_wiki
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph

/**
 * Single-line top bar title, ellipsized when the localized text is too long.
 */
private val wikiTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.title_wiki),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

private val wikiCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

/**
 * Renders ProjectWikiState and sends every action out through the callbacks. Each row is labelled
 * by the page title, then the slug, then an empty string. Rows are keyed by slug first and title
 * second.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectWikiScreenContent(
    uiState: ProjectWikiState,
    onNavigateBack: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onWikiClick: (Wiki) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = wikiTitle,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = wikiCloseIcon) },
            )
        },
    ) { paddingValues ->
        PaginatedList(
            items = uiState.pages,
            isLoading = uiState.isLoading,
            isLoadingMore = uiState.isLoadingMore,
            nextPageUrl = uiState.nextPageUrl,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            emptyMessageResId = Res.string.no_wiki,
            itemKey = { it.slug ?: it.title ?: "" },
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) { wiki ->
            Text(
                text = wiki.title ?: wiki.slug ?: "",
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onWikiClick(wiki) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
            )
            // Drawn under every row, the last one included.
            HorizontalDivider()
        }
    }
}

/**
 * Wiki screen for a specific project
 * @param projectId Project to show wiki pages for
 */
data class ProjectWikiScreen(val projectId: Long) : Screen {

    /**
     * The data class toString includes projectId, which gives each project its own navigator key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The initializer runs only when the owner has no stored ProjectWikiViewModel, so
        // recomposition keeps the same instance and the pages it has loaded.
        val viewModel = viewModel<ProjectWikiViewModel>(
            factory = viewModelFactory {
                initializer { appGraph.projectWikiViewModel }
            }
        )
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()

        // Keyed on Unit, so initialization happens once each time the screen enters composition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }

        // A tap on a page without a slug does nothing, because let skips null. Otherwise a page
        // screen for the same project and that slug is pushed; for example, project 7 and slug
        // home give ProjectWikiPageScreen(7, "home").
        ProjectWikiScreenContent(
            uiState = uiState,
            onNavigateBack = { navigator.pop() },
            onRefresh = viewModel::loadWikiPages,
            onLoadMore = viewModel::loadMoreWikiPages,
            onWikiClick = { wiki: Wiki ->
                wiki.slug?.let { slug ->
                    navigator.push(ProjectWikiPageScreen(projectId, slug))
                }
            }
        )
    }
}
