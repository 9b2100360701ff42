/*
 * Renders one merge request row by index, followed by a divider, with a click handler bound to
 * that item.
 */
package com.commit451.gitlab.mergerequests

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class MergeRequestItemContent(
    private val items: List<com.commit451.gitlab.model.api.MergeRequest>,
    private val onMergeRequestClick: (com.commit451.gitlab.model.api.MergeRequest) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = items[index]
        // Keyed on the callback and the item, remember reuses the same lambda across
        // recompositions, so MergeRequestItem gets a stable onClick unless either key changes.
        val click = remember(onMergeRequestClick, item) {
            {
                onMergeRequestClick(item)
            }
        }

        MergeRequestItem(
            mergeRequest = item,
            onClick = click
        )
        HorizontalDivider()
    }
}
