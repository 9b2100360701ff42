/*
 * Draws the merge request at a given list index as a clickable row followed by a divider, and
 * reports clicks through the supplied callback.
 */
package com.commit451.gitlab.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.commit451.gitlab.model.api.MergeRequest

class SearchMergeRequestsItemContent(
    private val items: List<MergeRequest>,
    private val onMergeRequestClick: (MergeRequest) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must fall within items, or the lookup throws.
        val mergeRequest = items[index]
        SearchMergeRequestItem(
            mergeRequest = mergeRequest,
            onClick = { onMergeRequestClick(mergeRequest) },
        )
        HorizontalDivider()
    }
}
