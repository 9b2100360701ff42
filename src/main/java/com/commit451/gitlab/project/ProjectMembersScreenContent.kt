/*
 * Draws a project's members as an adaptive grid of avatar cells, with pull-to-refresh, an add
 * button and snackbar messages. The items and loading flags come from listState, the message comes
 * from uiState, and every action goes back to the caller. Paging is triggered here: when the last
 * grid item becomes visible and a next page URL exists, onLoadMore is called.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.model.api.User
import com.commit451.gitlab.util.PaginatedListState
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_empty_members
import zaltavex.composeapp.generated.resources.no_project_members
import zaltavex.composeapp.generated.resources.title_members

/**
 * Members as a grid of avatars with names. Reaching the end of the grid loads the next page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectMembersScreenContent(
    uiState: ProjectMembersState,
    listState: PaginatedListState<User>,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onMemberClick: (User) -> Unit,
    onAddMember: () -> Unit,
    onMessageShown: () -> Unit,
) {
    val snackbarHostState = LocalSnackbarHostState.current
    // Keyed on the message, so each new message starts a new snackbar. showSnackbar suspends until
    // the snackbar is dismissed, and only then does onMessageShown let the caller clear it. If the
    // message changes first, this coroutine is cancelled and the new message is shown.
    LaunchedEffect(uiState.message) {
        uiState.message?.let {
            snackbarHostState.showSnackbar(getString(it))
            onMessageShown()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(Res.string.title_members),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painter = painterResource(Res.drawable.ic_back_24dp),
                            contentDescription = stringResource(Res.string.action_close),
                        )
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddMember) {
                Icon(Icons.Default.Add, contentDescription = stringResource(Res.string.add_user))
            }
        },
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = listState.isLoading,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) {
            // The empty state appears only after loading has finished with no items. During the
            // first load, the grid is composed empty under the refresh indicator.
            if (listState.items.isEmpty() && !listState.isLoading) {
                EmptyState(Res.string.no_project_members, Res.drawable.ic_empty_members)
            } else {
                val gridState = rememberLazyGridState()
                val reachedEnd by remember {
                    derivedStateOf {
                        // The end is reached when the last visible index is the final one; with 20
                        // items, for example, that happens once index 19 is visible. When nothing
                        // is visible the index is null, which counts as not at the end. The
                        // loading row, while present, counts in totalItemsCount.
                        val last = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                        last != null && last >= gridState.layoutInfo.totalItemsCount - 1
                    }
                }
                // The effect restarts only when reachedEnd changes, so staying at the bottom calls
                // onLoadMore once rather than on every recomposition.
                LaunchedEffect(reachedEnd) {
                    if (reachedEnd && listState.nextPageUrl != null) onLoadMore()
                }
                // Adaptive columns fit as many cells of at least 120dp as the width allows, so a
                // 360dp-wide grid gets three columns, and leftover space is shared among them.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 120.dp),
                    state = gridState,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Member ids key the cells, so cells keep their state and position as pages
                    // are added.
                    items(listState.items, key = { it.id }) { member ->
                        MemberCell(member, onClick = { onMemberClick(member) })
                    }
                    if (listState.isLoadingMore) {
                        // The spinner item spans every column of its row, so it sits centered
                        // below the last cells.
                        item(key = "loading_more", span = { GridItemSpan(maxLineSpan) }) {
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun MemberCell(member: User, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AvatarImage(user = member)
        Spacer(Modifier.height(8.dp))
        // The name falls back to the username and then to an empty string. A user with only a
        // username therefore shows it twice, once plain and once after "@".
        Text(
            text = member.name ?: member.username ?: "",
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        member.username?.let {
            Text(
                text = "@$it",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
