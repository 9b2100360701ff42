/*
 * Shows one merge request of a project in three tabs (overview, commits, changes) and routes every
 * user action to a MergeRequestViewModel. MergeRequestScreen is the navigation entry. It obtains
 * the view model and starts loading with its two ids. It listens for changed-merge-request events
 * and for note results coming back from navigation, and turns each model method or navigation push
 * into a callback. MergeRequestScreenContent is stateless: it draws the top bar, the add-note
 * button, a loading overlay and, once both project and merge request are loaded, MergeRequestTabs,
 * which keeps a tab row and a pager in step.
 */
package com.commit451.gitlab.mergerequest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.createnote.CreateNoteScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.diff.DiffScreen
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MergeRequestChangedEvent
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder
import com.commit451.gitlab.pipeline.details.PipelineScreen
import com.commit451.gitlab.platform.shareUrl
import kotlinx.coroutines.flow.filterIsInstance
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.OverflowMenuItem
import com.commit451.gitlab.composable.OverflowMenuTopBar
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.RepositoryCommit
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_rebase
import zaltavex.composeapp.generated.resources.action_reopen
import zaltavex.composeapp.generated.resources.action_share
import zaltavex.composeapp.generated.resources.merge_request_closed
import zaltavex.composeapp.generated.resources.merge_request_merged
import zaltavex.composeapp.generated.resources.merge_request_number
import zaltavex.composeapp.generated.resources.title_merge_changes
import zaltavex.composeapp.generated.resources.title_merge_commits
import zaltavex.composeapp.generated.resources.title_merge_overview
import org.jetbrains.compose.resources.stringResource

/**
 * Holds only the two ids, so the screen can be pushed before anything is loaded; every other value
 * shown comes from the view model's state.
 */
data class MergeRequestScreen(
    val projectId: Long,
    val mergeRequestIid: Long,
) : Screen {
    /**
     * Derived from the data class toString, e.g. projectId 5 and iid 12 give
     * "MergeRequestScreen(projectId=5, mergeRequestIid=12)", so equal ids give equal keys and
     * different merge requests give different ones.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // checkNotNull throws IllegalStateException with the given message when no store owner is
        // provided. The factory lambda runs only when the owner's store holds no
        // MergeRequestViewModel yet, so graph.mergeRequestViewModel is read only on that first
        // request and later recompositions reuse the stored instance.
        val model = viewModel<MergeRequestViewModel>(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        ) {
            graph.mergeRequestViewModel
        }
        // currentOrThrow fails if this screen is composed outside a Voyager Navigator.
        val navigator: Navigator = LocalNavigator.currentOrThrow
        // A delegated read, so each recomposition and each callback below reads the latest state
        // value at the time it runs.
        val state by model.uiState.collectAsState()

        // Keyed on Unit, so this runs when Content enters composition and not on recompositions;
        // the ids come from the constructor, not from state.
        LaunchedEffect(Unit) {
            model.initialize(projectId, mergeRequestIid)
        }

        // Runs for as long as Content stays composed and is cancelled when it leaves.
        // filterIsInstance drops every other event type on the bus, and each matching event hands
        // its merge request to the model.
        LaunchedEffect(Unit) {
            EventBus.rawEvents()
                .filterIsInstance<MergeRequestChangedEvent>()
                .collect { event -> model.onMergeRequestChanged(event.mergeRequest) }
        }

        LaunchedEffect(Unit) {
            // Only NoteCreated results are acted on. They come back from the CreateNoteScreen that
            // onAddNoteClick pushes.
            NavigationResultHolder.results.collect { result ->
                if (result is NavigationResult.NoteCreated) {
                    // The body goes to the model that was initialized with this screen's ids;
                    // results of any other type fall through without effect.
                    model.postNote(result.body)
                }
            }
        }

        // Share, reply and open-commit do nothing until the project has loaded. Share also needs
        // the iid, e.g. webUrl ".../group/app" with iid 12 gives
        // ".../group/app/-/merge_requests/12". onPipelineClick uses the constructor's projectId
        // instead.
        MergeRequestScreenContent(
            state = state,
            onBackClick = { navigator.pop() },
            onMergeClick = model::merge,
            onSetAutoMergeClick = model::setAutoMerge,
            onCancelAutoMergeClick = model::cancelAutoMerge,
            onShareClick = {
                val url = state.project?.webUrl?.let { url ->
                    val iid = state.mergeRequest?.iid ?: return@let null
                    "$url/-/merge_requests/$iid"
                }
                if (url != null) shareUrl(url)
            },
            onMessageShown = model::onMessageShown,
            onRefreshNotes = model::loadNotes,
            onLoadMoreNotes = model::loadMoreNotes,
            onAddNoteClick = {
                state.project?.let { navigator.push(CreateNoteScreen(it.id)) }
            },
            onRefreshCommits = model::loadCommits,
            onLoadMoreCommits = model::loadMoreCommits,
            onCommitClick = { commit ->
                state.project?.let { navigator.push(DiffScreen(it.id, commit.id)) }
            },
            onRefreshChanges = model::loadChanges,
            onApproveClick = model::approve,
            onUnapproveClick = model::unapprove,
            onDiffLineTapped = model::setActiveDiffCommentLine,
            onDiffCommentTextChanged = model::onDiffCommentTextChanged,
            onPostDiffComment = model::postDiffComment,
            onReplyToDiscussion = model::replyToDiscussion,
            onPipelineClick = { pipelineId ->
                navigator.push(PipelineScreen(projectId, pipelineId))
            },
            onResolveDiscussion = model::resolveDiscussion,
            onUnresolveDiscussion = model::unresolveDiscussion,
            onRebaseClick = model::rebaseMergeRequest,
            onCloseClick = model::closeMergeRequest,
            onReopenClick = model::reopenMergeRequest,
            onAddReaction = model::addReaction,
            onRemoveReaction = model::removeReaction,
        )
    }
}

/**
 * Has no access to the view model or navigator: it draws only what state holds and reports every
 * action through a callback, which keeps it usable with any state value.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
fun MergeRequestScreenContent(
    state: MergeRequestState,
    onBackClick: () -> Unit,
    onMergeClick: () -> Unit,
    onSetAutoMergeClick: () -> Unit,
    onCancelAutoMergeClick: () -> Unit,
    onShareClick: () -> Unit,
    onMessageShown: () -> Unit,
    onRefreshNotes: () -> Unit,
    onLoadMoreNotes: () -> Unit,
    onAddNoteClick: () -> Unit,
    onRefreshCommits: () -> Unit,
    onLoadMoreCommits: () -> Unit,
    onCommitClick: (RepositoryCommit) -> Unit,
    onRefreshChanges: () -> Unit,
    onApproveClick: () -> Unit,
    onUnapproveClick: () -> Unit,
    onDiffLineTapped: (DiffCommentTarget?) -> Unit,
    onDiffCommentTextChanged: (String) -> Unit,
    onPostDiffComment: (DiffCommentTarget, String) -> Unit,
    onReplyToDiscussion: (discussionId: String, body: String) -> Unit,
    onPipelineClick: (pipelineId: Long) -> Unit,
    onResolveDiscussion: (discussionId: String) -> Unit,
    onUnresolveDiscussion: (discussionId: String) -> Unit,
    onRebaseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onReopenClick: () -> Unit,
    onAddReaction: (noteId: Long, emojiName: String) -> Unit,
    onRemoveReaction: (noteId: Long, awardId: Long) -> Unit,
) {
    val snackbarHostState = LocalSnackbarHostState.current

    // Resolve the merge message to a String for the snackbar
    val mergeMessageText = state.mergeMessageText
        ?: state.mergeMessage?.let { stringResource(it) }

    // Show merge messages via snackbar
    LaunchedEffect(mergeMessageText) {
        // Keyed on the text. A new message restarts the effect, which cancels a snackbar still
        // showing for the old one and skips its onMessageShown. The same text arriving twice in a
        // row without passing through null does not rerun the effect.
        if (mergeMessageText != null) {
            snackbarHostState.showSnackbar(mergeMessageText)
            // showSnackbar suspends until the snackbar is dismissed or times out, so the model is
            // told only after the message has been on screen.
            onMessageShown()
        }
    }

    // The loading overlay further down is drawn after the Scaffold in the same Box, so it sits on
    // top of the whole screen, top bar included.
    Box(modifier = Modifier.fillMaxSize()) {
        // The title is the merge_request_number text with the iid appended and no separator added
        // here, or an empty string until the merge request loads; the subtitle stays null until
        // the project loads.
        Scaffold(
            topBar = {
                val shareLabel = stringResource(Res.string.action_share)
                val rebaseLabel = stringResource(Res.string.action_rebase)
                val closeLabel = stringResource(Res.string.action_close)
                val reopenLabel = stringResource(Res.string.action_reopen)
                OverflowMenuTopBar(
                    title = state.mergeRequest?.let { mr -> "${stringResource(Res.string.merge_request_number)}${mr.iid}" } ?: "",
                    subtitle = state.project?.nameWithNamespace,
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            BackIcon()
                        }
                    },
                    menuItems = buildList {
                        // Share is always listed, even before loading; with the callback wired in
                        // MergeRequestScreen it then does nothing.
                        add(OverflowMenuItem(shareLabel, onShareClick))
                        // The state is compared as a plain string: "opened" adds rebase and close,
                        // "closed" adds reopen, and any other value, including "merged" or a merge
                        // request not yet loaded, leaves only share.
                        if (state.mergeRequest?.state == "opened") {
                            add(OverflowMenuItem(rebaseLabel, onRebaseClick))
                            add(OverflowMenuItem(closeLabel, onCloseClick))
                        }
                        if (state.mergeRequest?.state == "closed") {
                            add(OverflowMenuItem(reopenLabel, onReopenClick))
                        }
                    },
                )
            },
            floatingActionButton = {
                FloatingActionButton(onClick = onAddNoteClick) {
                    // The button is shown in every state, including while loading; the add-note
                    // callback needs a loaded project before it navigates.
                    AddIcon()
                }
            },
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // Copied into locals so the null checks carry over as smart casts into the
                // non-null parameters of MergeRequestTabs. Until both have loaded, the body stays
                // empty.
                val project = state.project
                val mergeRequest = state.mergeRequest
                if (project != null && mergeRequest != null) {
                    MergeRequestTabs(
                        state = state,
                        project = project,
                        request = mergeRequest,
                        onMergeClick = onMergeClick,
                        onSetAutoMergeClick = onSetAutoMergeClick,
                        onCancelAutoMergeClick = onCancelAutoMergeClick,
                        onRefreshNotes = onRefreshNotes,
                        onLoadMoreNotes = onLoadMoreNotes,
                        onRefreshCommits = onRefreshCommits,
                        onLoadMoreCommits = onLoadMoreCommits,
                        onCommitClick = onCommitClick,
                        onRefreshChanges = onRefreshChanges,
                        onApproveClick = onApproveClick,
                        onUnapproveClick = onUnapproveClick,
                        onDiffLineTapped = onDiffLineTapped,
                        onDiffCommentTextChanged = onDiffCommentTextChanged,
                        onPostDiffComment = onPostDiffComment,
                        onReplyToDiscussion = onReplyToDiscussion,
                        onPipelineClick = onPipelineClick,
                        onResolveDiscussion = onResolveDiscussion,
                        onUnresolveDiscussion = onUnresolveDiscussion,
                        onAddReaction = onAddReaction,
                        onRemoveReaction = onRemoveReaction,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
        // Drawn whenever isLoading is true, whether or not project and merge request are already
        // present, so a reload dims the existing content instead of clearing it.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Binds a tab row and a pager to one PagerState. Swiping changes currentPage, which moves the tab
 * indicator, and tapping a tab animates the pager to that page.
 */
@Suppress("LongMethod")
@Composable
private fun MergeRequestTabs(
    state: MergeRequestState,
    project: Project,
    request: MergeRequest,
    onMergeClick: () -> Unit,
    onSetAutoMergeClick: () -> Unit,
    onCancelAutoMergeClick: () -> Unit,
    onRefreshNotes: () -> Unit,
    onLoadMoreNotes: () -> Unit,
    onRefreshCommits: () -> Unit,
    onLoadMoreCommits: () -> Unit,
    onCommitClick: (RepositoryCommit) -> Unit,
    onRefreshChanges: () -> Unit,
    onApproveClick: () -> Unit,
    onUnapproveClick: () -> Unit,
    onDiffLineTapped: (DiffCommentTarget?) -> Unit,
    onDiffCommentTextChanged: (String) -> Unit,
    onPostDiffComment: (DiffCommentTarget, String) -> Unit,
    onReplyToDiscussion: (discussionId: String, body: String) -> Unit,
    onPipelineClick: (pipelineId: Long) -> Unit,
    onResolveDiscussion: (discussionId: String) -> Unit,
    onUnresolveDiscussion: (discussionId: String) -> Unit,
    onAddReaction: (noteId: Long, emojiName: String) -> Unit,
    onRemoveReaction: (noteId: Long, awardId: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label order must match the page numbers handled in the pager below: 0 overview, 1
    // commits, 2 changes.
    val tabLabels = listOf(
        stringResource(Res.string.title_merge_overview),
        stringResource(Res.string.title_merge_commits),
        stringResource(Res.string.title_merge_changes),
    )
    // pageCount follows the label list, so there are three pages; adding a tab means adding both a
    // label and a matching when branch.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabLabels.size })
    // Scoped to this composable, so a scroll animation started from a tab is cancelled if the tabs
    // leave composition.
    val scope = rememberCoroutineScope()

    Column(modifier = modifier) {
        // The selected index is read from the pager, so it stays correct after a swipe as well as
        // after a tap.
        PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
            tabLabels.forEachIndexed { index, label ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(label) },
                )
            }
        }
        // The when has no else branch, so a page index without a case would render nothing.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                // Only the overview receives project and request directly; the commits and changes
                // tabs read what they need from state.
                0 -> OverviewTab(
                    state = state,
                    request = request,
                    project = project,
                    onMergeClick = onMergeClick,
                    onSetAutoMergeClick = onSetAutoMergeClick,
                    onCancelAutoMergeClick = onCancelAutoMergeClick,
                    onRefreshNotes = onRefreshNotes,
                    onLoadMoreNotes = onLoadMoreNotes,
                    onApproveClick = onApproveClick,
                    onUnapproveClick = onUnapproveClick,
                    onPipelineClick = onPipelineClick,
                    onAddReaction = onAddReaction,
                    onRemoveReaction = onRemoveReaction,
                )
                1 -> CommitsTab(
                    state = state,
                    onRefresh = onRefreshCommits,
                    onLoadMore = onLoadMoreCommits,
                    onCommitClick = onCommitClick,
                )
                2 -> ChangesTab(
                    state = state,
                    onRefresh = onRefreshChanges,
                    onDiffLineTapped = onDiffLineTapped,
                    onDiffCommentTextChanged = onDiffCommentTextChanged,
                    onPostDiffComment = onPostDiffComment,
                    onReplyToDiscussion = onReplyToDiscussion,
                    onResolveDiscussion = onResolveDiscussion,
                    onUnresolveDiscussion = onUnresolveDiscussion,
                )
            }
        }
    }
}

/**
 * Lays out one vertically scrolling column: the header, then approvals and merge controls when the
 * request is opened or a status banner when it is merged or closed, then the notes. Pulling to
 * refresh reloads the notes only.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
private fun OverviewTab(
    state: MergeRequestState,
    request: MergeRequest,
    project: Project,
    onMergeClick: () -> Unit,
    onSetAutoMergeClick: () -> Unit,
    onCancelAutoMergeClick: () -> Unit,
    onRefreshNotes: () -> Unit,
    onLoadMoreNotes: () -> Unit,
    onApproveClick: () -> Unit,
    onUnapproveClick: () -> Unit,
    onPipelineClick: (pipelineId: Long) -> Unit,
    onAddReaction: (noteId: Long, emojiName: String) -> Unit,
    onRemoveReaction: (noteId: Long, awardId: Long) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the refresh box the remaining height of the outer column. Its spinner
        // follows isLoadingNotes, and a pull calls onRefreshNotes rather than reloading the merge
        // request itself.
        PullToRefreshBox(
            isRefreshing = state.isLoadingNotes,
            onRefresh = onRefreshNotes,
            modifier = Modifier.weight(1f),
        ) {
            // The header, approvals, merge controls and notes all scroll together as one column.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                MergeRequestHeader(
                    mergeRequest = request,
                    project = project,
                    onPipelineClick = onPipelineClick,
                )

                // Approval section
                if (request.state == "opened") {
                    // Each optional block brings its own leading 16dp spacer, so a hidden block
                    // leaves no extra gap.
                    Spacer(Modifier.height(16.dp))
                    ApprovalSection(
                        approvals = state.approvals,
                        currentUsername = state.currentUsername,
                        isApproving = state.isApproving,
                        onApproveClick = onApproveClick,
                        onUnapproveClick = onUnapproveClick,
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                }

                // Any state other than these three shows neither merge controls nor a banner.
                when (request.state) {
                    "opened" -> {
                        // canMerge must be exactly true: a null user or a null flag hides the
                        // merge bar, while the approval section above stays visible.
                        if (request.user?.canMerge == true) {
                            Spacer(Modifier.height(16.dp))
                            MergeActionBar(
                                request = request,
                                isMerging = state.isMerging,
                                onSetAutoMergeClick = onSetAutoMergeClick,
                                onCancelAutoMergeClick = onCancelAutoMergeClick,
                                onMergeClick = onMergeClick,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }
                    }
                    "merged" -> {
                        // A merged request uses the theme's primary colour and a closed one the
                        // error colour.
                        Spacer(Modifier.height(16.dp))
                        MergeStatusBanner(
                            text = stringResource(Res.string.merge_request_merged),
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                    "closed" -> {
                        Spacer(Modifier.height(16.dp))
                        MergeStatusBanner(
                            text = stringResource(Res.string.merge_request_closed),
                            color = MaterialTheme.colorScheme.error,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }
                // This spacer and the divider are always present and separate the state-dependent
                // blocks from the notes.
                Spacer(Modifier.height(16.dp))
                HorizontalDivider()
                // The source branch is taken from the request; the notes, reactions, current user
                // id, both loading flags and nextNotesPageUrl all come from state.
                MergeRequestNotesSection(
                    notes = state.notes,
                    noteReactions = state.noteReactions,
                    currentUserId = state.currentUserId,
                    project = project,
                    sourceBranch = request.sourceBranch,
                    isLoadingNotes = state.isLoadingNotes,
                    isLoadingMoreNotes = state.isLoadingMoreNotes,
                    nextNotesPageUrl = state.nextNotesPageUrl,
                    onLoadMoreNotes = onLoadMoreNotes,
                    onAddReaction = onAddReaction,
                    onRemoveReaction = onRemoveReaction,
                )
            }
        }
    }
}
