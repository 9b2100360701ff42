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

private val snippetsTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.title_snippets))
}

private val backIcon: @Composable () -> Unit = {
    Icon(painterResource(Res.drawable.ic_back_24dp), contentDescription = stringResource(Res.string.action_close))
}

data class ProjectSnippetsScreen(val projectId: Long) : Screen {
    /**
     * A data class's toString includes projectId, so screens for different projects get distinct
     * keys, and two screens for the same project get equal keys.
     */
    override val key: ScreenKey = toString()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory lambda runs only when no ViewModel of this type exists yet for the current
        // owner, so recompositions reuse the same instance.
        val model: ProjectSnippetsViewModel = viewModel { appGraph.projectSnippetsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        // Loading flags, items and nextPageUrl all come from this one state.
        val state by model.listManager.state.collectAsState()

        // Keyed on Unit, this runs once each time the content enters composition, not on every
        // recomposition. projectId is fixed for this screen, so it does not need to be a key.
        LaunchedEffect(Unit) {
            model.initialize(projectId)
        }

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
