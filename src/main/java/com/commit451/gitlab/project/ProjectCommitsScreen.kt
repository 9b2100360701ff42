/*
 * Shows a project's commit history for one ref as a paged list under a top bar.
 * ProjectCommitsScreen is the navigation entry point: it gets the view model from the app graph
 * and starts it once with the project id and ref. It then collects the view model's UI state and
 * turns navigator actions into plain callbacks. ProjectCommitsScreenContent holds no state of its
 * own: it renders that state and reports refresh, next-page, commit-tap and ref-change events back
 * through those callbacks. A commit tap opens its diff, and the ref label or the repo icon opens
 * the branch/tag picker.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.diff.DiffScreen
import com.commit451.gitlab.pickbranchortag.PickBranchOrTagScreen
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
import zaltavex.composeapp.generated.resources.ic_repo_24dp
import zaltavex.composeapp.generated.resources.no_commits_found
import zaltavex.composeapp.generated.resources.pick_branch_or_tag
import zaltavex.composeapp.generated.resources.title_commits

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Commits of a project on one branch or tag; the ref can be switched. */
data class ProjectCommitsScreen(val projectId: Long, val ref: String) : Screen {
    /**
     * A data class's toString includes every constructor property, so the key differs per project
     * and ref pair and matches for two screens with the same pair.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when no view model of this type exists yet for the current
        // owner, so the graph is consulted once and later recompositions reuse the same instance.
        val viewModel = viewModel { graph.projectCommitsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, this runs once when Content enters composition, not on every state
        // change, so initialize is not called again each time the collected state updates.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, ref)
        }

        ProjectCommitsScreenContent(
            state = state,
            projectId = projectId,
            onBackClick = { navigator.pop() },
            onRefresh = viewModel::loadCommits,
            onLoadMore = viewModel::loadMoreCommits,
            onCommitClick = { commit -> navigator.push(DiffScreen(projectId, commit.id)) },
            onBranchClick = { navigator.push(PickBranchOrTagScreen(projectId, state.ref)) },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProjectCommitsScreenContent(
    state: ProjectCommitsState,
    projectId: Long,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onCommitClick: (RepositoryCommit) -> Unit,
    onBranchClick: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(stringResource(Res.string.title_commits))
                        // The subtitle appears only when the state's ref name is neither null nor
                        // empty; clicking it does the same thing as the action icon, and a long
                        // name is cut to one ellipsized line.
                        if (!state.ref.ref.isNullOrEmpty()) {
                            Text(
                                text = state.ref.ref,
                                style = MaterialTheme.typography.labelSmall,
                                modifier = Modifier.clickable { onBranchClick() },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = onBranchClick) {
                        // Unlike the subtitle, this icon is always shown, so the picker stays
                        // reachable even when no ref name is known.
                        Icon(painterResource(Res.drawable.ic_repo_24dp), stringResource(Res.string.pick_branch_or_tag))
                    }
                }
            )
        },
        content = { paddingValues ->
            PaginatedList(
                items = state.commits,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                nextPageUrl = state.nextPageUrl,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                emptyMessageResId = Res.string.no_commits_found,
                itemKey = { it.id },
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                emptyIconRes = Res.drawable.ic_empty_commits
            ) { commit ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCommitClick(commit) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar is looked up from the author's email, which may be null.
                    AvatarImage(email = commit.authorEmail)
                    Spacer(modifier = Modifier.width(12.dp))
                    // Weight 1 gives this column the width left after the avatar and spacer, so
                    // long titles wrap or ellipsize inside the row instead of pushing it wider.
                    Column(modifier = Modifier.weight(1f)) {
                        // A null title renders as an empty line, and a long one is capped at two
                        // lines.
                        Text(
                            text = commit.title ?: "",
                            style = MaterialTheme.typography.bodyLarge,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Row {
                            // The short id and its trailing separator are emitted together, so a
                            // missing id leaves no stray leading dot before the author.
                            if (!commit.shortId.isNullOrEmpty()) {
                                Text(
                                    text = commit.shortId,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.primary
                                )
                                Text(" · ", style = MaterialTheme.typography.bodySmall)
                            }
                            // The author text is always emitted, even as an empty string, so it
                            // anchors the separators around it.
                            Text(
                                text = commit.authorName ?: "",
                                style = MaterialTheme.typography.bodySmall
                            )
                            // The date and its leading separator appear only together; with every
                            // field present the line reads short id, dot, author, dot, relative
                            // time, and without a date it ends at the author.
                            if (commit.createdAt != null) {
                                Text(" · ", style = MaterialTheme.typography.bodySmall)
                                Text(
                                    text = commit.createdAt.relativeTimeSpanString(),
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
                // The divider is emitted inside the item block, so every row gets one beneath it,
                // the last row included.
                HorizontalDivider()
            }
        }
    )
}
