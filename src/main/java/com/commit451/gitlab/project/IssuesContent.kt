/*
 * Shows a project's issues under a row of filter chips, one chip per issue state. The chips read
 * uiState.issueState to mark the selected one and report taps through onUpdateIssue. The list
 * below draws from listState and hands refresh, paging and row clicks back to the caller. The
 * composable keeps no state of its own, so a chip only appears selected once the caller passes the
 * new state back in uiState.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.util.PaginatedListState
import com.commit451.gitlab.util.relativeTimeSpanString
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.ic_empty_issues
import zaltavex.composeapp.generated.resources.issue_all
import zaltavex.composeapp.generated.resources.issue_closed
import zaltavex.composeapp.generated.resources.issue_open
import zaltavex.composeapp.generated.resources.no_issues

/** Chip labels and the GitLab state values they select, in the same order. */
private val issueStateNames = listOf(Res.string.issue_open, Res.string.issue_closed, Res.string.issue_all)
/**
 * Index i of this list pairs with index i of issueStateNames, so adding or reordering a state
 * means changing both lists together.
 */
private val issueStateValues = listOf("opened", "closed", "all")

@Composable
internal fun IssuesContent(
    uiState: ProjectIssuesState,
    listState: PaginatedListState<Issue>,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onIssueClick: (Issue) -> Unit,
    onUpdateIssue: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tapping the second chip sends "closed", for example, and that chip shows as selected
            // only while uiState.issueState equals that same value.
            issueStateNames.forEachIndexed { index, name ->
                FilterChip(
                    selected = uiState.issueState == issueStateValues[index],
                    onClick = { onUpdateIssue(issueStateValues[index]) },
                    label = { Text(stringResource(name)) },
                )
            }
        }
        // weight(1f) gives the list the height left below the chip row. itemKey uses the issue id,
        // so rows keep their identity when the list is refreshed or grows.
        PaginatedList(
            items = listState.items,
            isLoading = listState.isLoading,
            isLoadingMore = listState.isLoadingMore,
            nextPageUrl = listState.nextPageUrl,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            emptyMessageResId = Res.string.no_issues,
            itemKey = { it.id },
            modifier = Modifier.fillMaxWidth().weight(1f),
            emptyIconRes = Res.drawable.ic_empty_issues,
        ) { issue ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onIssueClick(issue) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // A null title is drawn as an empty line, and a long title is cut after two lines.
                Text(
                    text = issue.title ?: "",
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(4.dp))
                val createdAt = issue.createdAt
                // listOfNotNull drops any missing part, so issue #12 with no author shows "#12"
                // and its relative time joined by " · ", with no empty gap between them.
                val details = listOfNotNull(
                    "#${issue.iid}",
                    issue.author?.username,
                    createdAt?.let { relativeTimeSpanString(it) },
                )
                Text(
                    text = details.joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            HorizontalDivider()
        }
    }
}
