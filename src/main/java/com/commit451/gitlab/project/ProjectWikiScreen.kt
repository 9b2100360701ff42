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

/**
 * Title slot, limited to one line and ellipsized when the wiki title does not fit.
 */
private val wikiTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.title_wiki),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Back-arrow drawable, described to accessibility services by the close label.
 */
private val wikiCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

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
            HorizontalDivider()
        }
    }
}
