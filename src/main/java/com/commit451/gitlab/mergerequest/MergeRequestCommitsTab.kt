package com.commit451.gitlab.mergerequest

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.model.api.RepositoryCommit
import com.commit451.gitlab.util.relativeTimeSpanString
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.ic_empty_commits
import zaltavex.composeapp.generated.resources.no_commits_found

/**
 * Commits page: the merge request's commits as a paged list with pull-to-refresh. Tapping a commit
 * hands it to [onCommitClick].
 */
@Composable
fun CommitsTab(
    state: MergeRequestState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onCommitClick: (RepositoryCommit) -> Unit,
) {
    PaginatedList(
        items = state.commits,
        isLoading = state.isLoadingCommits,
        isLoadingMore = state.isLoadingMoreCommits,
        nextPageUrl = state.nextCommitsPageUrl,
        onRefresh = onRefresh,
        onLoadMore = onLoadMore,
        emptyMessageResId = Res.string.no_commits_found,
        itemKey = { it.id },
        modifier = Modifier.fillMaxSize(),
        emptyIconRes = Res.drawable.ic_empty_commits,
    ) { commit ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCommitClick(commit) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AvatarImage(email = commit.authorEmail)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = commit.title ?: "",
                    style = MaterialTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Short id, author and time, joined by dots; missing parts leave no stray dot.
                Text(
                    text = listOfNotNull(
                        commit.shortId?.takeIf { it.isNotEmpty() },
                        commit.authorName,
                        commit.createdAt?.let { relativeTimeSpanString(it) },
                    ).joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        HorizontalDivider()
    }
}
