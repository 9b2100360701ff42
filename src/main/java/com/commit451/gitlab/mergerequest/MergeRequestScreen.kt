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

data class MergeRequestScreen(
    val projectId: Long,
    val mergeRequestIid: Long,
) : Screen {
    /**
     * The data-class toString includes both ids, e.g. "MergeRequestScreen(projectId=1,
     * mergeRequestIid=7)", so each merge request gets its own key and the same one always maps to
     * the same key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when the owner's store has no MergeRequestViewModel yet.
        // Without an owner this throws with the message below.
        val model = viewModel<MergeRequestViewModel>(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        ) {
            graph.mergeRequestViewModel
        }
        val navigator: Navigator = LocalNavigator.currentOrThrow
        val state by model.uiState.collectAsState()

        // Keyed on Unit, so this runs once when Content enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            model.initialize(projectId, mergeRequestIid)
        }

        LaunchedEffect(Unit) {
            // Collection stops when the screen leaves composition, so changes posted while it is
            // gone are not seen here.
            EventBus.rawEvents()
                .filterIsInstance<MergeRequestChangedEvent>()
                .collect { event -> model.onMergeRequestChanged(event.mergeRequest) }
        }

        LaunchedEffect(Unit) {
            // Only NoteCreated results are acted on. They come back from the CreateNoteScreen that
            // onAddNoteClick pushes.
            NavigationResultHolder.results.collect { result ->
                if (result is NavigationResult.NoteCreated) {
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
