/*
 * Draws the issue at a given list index as a clickable row followed by a divider.
 */
package com.commit451.gitlab.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.commit451.gitlab.model.api.Issue

class SearchIssuesItemContent(
    private val items: List<Issue>,
    private val onIssueClick: (Issue) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val issue = items[index]
        SearchIssueItem(
            issue = issue,
            onClick = { onIssueClick(issue) },
        )
        HorizontalDivider()
    }
}
