package com.commit451.gitlab.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * Paginated list with pull-to-refresh. Triggers [onLoadMore] when the
 * scroll reaches the bottom and [nextPageUrl] is non-null.
 */
@Composable
fun <T> PaginatedList(
    items: List<T>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    emptyMessageResId: StringResource,
    itemKey: (T) -> Any,
    modifier: Modifier = Modifier,
    emptyIconRes: DrawableResource? = null,
    skeletonContent: (LazyListScope.() -> Unit)? = null,
    itemContent: @Composable (T) -> Unit,
) {
    // The skeleton shows only on a first load with nothing to display and a skeleton supplied;
    // otherwise the pull-to-refresh indicator shows the loading state.
    val showSkeleton = isLoading && items.isEmpty() && skeletonContent != null
    PullToRefreshBox(
        isRefreshing = isLoading && !showSkeleton,
        onRefresh = onRefresh,
        modifier = modifier,
    ) {
        val listState = rememberLazyListState()
        // Jump back to the top when a refresh brings back a different first item.
        var previousFirstKey by remember { mutableStateOf<Any?>(null) }
        LaunchedEffect(items) {
            val firstKey = items.firstOrNull()?.let(itemKey)
            // Both keys must be non-null, so the first load and a list turning empty never scroll;
            // only a different leading item between two non-empty lists does.
            if (firstKey != null && previousFirstKey != null && firstKey != previousFirstKey) {
                listState.scrollToItem(0)
            }
            previousFirstKey = firstKey
        }
        // Re-emit only on the boolean transition so we don't trigger a load on
        // every scroll-state tick.
        val reachedEnd by remember {
            derivedStateOf {
                val visible = listState.layoutInfo.visibleItemsInfo
                val lastIndex = listState.layoutInfo.totalItemsCount - 1
                // With no visible items this is false. Example: 20 items and last visible index 19
                // gives 19 >= 19, true.
                visible.lastOrNull()?.let { it.index >= lastIndex } ?: false
            }
        }
        // The flow reads the latest loading flags and next-page URL, so it asks for a load again
        // when they change while the end stays in view (a short first page, say). The values
        // are plain parameters, hence rememberUpdatedState.
        val canLoadMore by rememberUpdatedState(!isLoading && !isLoadingMore && nextPageUrl != null)
        val currentOnLoadMore by rememberUpdatedState(onLoadMore)
        LaunchedEffect(Unit) {
            snapshotFlow { reachedEnd && canLoadMore }.collect { load ->
                if (load) currentOnLoadMore()
            }
        }
        if (showSkeleton) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Non-null here because showSkeleton requires skeletonContent != null.
                skeletonContent!!.invoke(this)
            }
        } else if (items.isEmpty() && !isLoading) {
            EmptyState(emptyMessageResId, icon = emptyIconRes)
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                items(items, key = { itemKey(it) }) { item ->
                    itemContent(item)
                }
                if (isLoadingMore) {
                    item(key = "loading_more") {
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}
