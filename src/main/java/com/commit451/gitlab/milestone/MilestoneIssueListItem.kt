/*
 * Draws one issue row, picked from the list by index, with a divider below it.
 */
package com.commit451.gitlab.milestone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.commit451.gitlab.model.api.Issue

@Composable
fun LazyItemScope.MilestoneIssueListItem(
    items: List<Issue>,
    index: Int,
    onIssueClick: (Issue) -> Unit
) {
    val issue = items[index]
    // Remembering the click lambda, keyed on both the callback and the issue, reuses it across
    // recompositions until either one changes.
    val onClick = remember(onIssueClick, issue) { { onIssueClick(issue) } }
    IssueItem(issue, onClick)
    HorizontalDivider()
}
