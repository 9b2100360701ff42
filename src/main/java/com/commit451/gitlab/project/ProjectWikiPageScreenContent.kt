/*
 * Renders one wiki page from a ProjectWikiPageState. A top bar shows the page title and a back
 * button that calls onBackClick. The body shows a centered spinner while loading, then the page's
 * Markdown in a scrollable, padded area. Apart from the scroll position, the composable keeps no
 * state: it reads only the state passed in.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.GitLabMarkdown
import com.commit451.gitlab.model.api.Project
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.title_wiki
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectWikiPageScreenContent(
    state: ProjectWikiPageState,
    onBackClick: () -> Unit,
) {
    val page = state.page
    // The title falls back from a non-blank title to the slug, then to the generic wiki string.
    // For example, title " " with slug "home" shows "home", and a null page shows the wiki
    // resource text.
    val displayTitle = page?.title?.takeIf { it.isNotBlank() } ?: page?.slug ?: stringResource(Res.string.title_wiki)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = displayTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Loading wins over any page already held. Once it clears, a null page or blank
            // content leaves the body empty with no message, which also matches what a failed load
            // leaves behind.
            when {
                state.isLoading -> {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                else -> {
                    val content = page?.content
                    if (!content.isNullOrBlank()) {
                        GitLabMarkdown(
                            content,
                            Project(0L),
                            null,
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(16.dp),
                        )
                    }
                }
            }
        }
    }
}
