/*
 * Backs the merge request screen by keeping one immutable MergeRequestState in a StateFlow and
 * replacing it with a modified copy each time a coroutine in viewModelScope gets a result from
 * GitLabApi. initialize has to succeed first. Almost every other action reads project and
 * mergeRequest from the state and silently does nothing while either is null. Notes come from a
 * NotesDelegate whose state is mirrored into the screen state, and later pages of commits come
 * from a PaginationHelper. Merging, auto-merge, closing, reopening and rebasing fetch the merge
 * request again and post a MergeRequestChangedEvent. Outcomes reach the screen as a string
 * resource in mergeMessage, or as raw text in mergeMessageText, until onMessageShown clears them.
 */
package com.commit451.gitlab.mergerequest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MergeRequestChangedEvent
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.RepositoryCommit
import com.commit451.gitlab.notes.NotesDelegate
import com.commit451.gitlab.session.SessionManager
import com.commit451.gitlab.util.PaginationHelper
import dev.zacsweers.metro.Inject
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.auto_merge_canceled
import zaltavex.composeapp.generated.resources.auto_merge_set
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.diff_comment_posted
import zaltavex.composeapp.generated.resources.merge_request_accepted
import zaltavex.composeapp.generated.resources.merge_request_already_merged_or_closed
import zaltavex.composeapp.generated.resources.merge_request_approved
import zaltavex.composeapp.generated.resources.merge_request_closed
import zaltavex.composeapp.generated.resources.merge_request_reopened
import zaltavex.composeapp.generated.resources.merge_request_unapproved
import zaltavex.composeapp.generated.resources.rebase_started
import zaltavex.composeapp.generated.resources.rebase_successful
import zaltavex.composeapp.generated.resources.unable_to_approve
import zaltavex.composeapp.generated.resources.unable_to_close_merge_request
import zaltavex.composeapp.generated.resources.unable_to_merge
import zaltavex.composeapp.generated.resources.unable_to_post_diff_comment
import zaltavex.composeapp.generated.resources.unable_to_rebase
import zaltavex.composeapp.generated.resources.unable_to_reopen_merge_request
import zaltavex.composeapp.generated.resources.unable_to_set_auto_merge
import zaltavex.composeapp.generated.resources.unable_to_unapprove

/**
 * Metro supplies the API client and session manager through this constructor. All network work
 * goes through gitLab, and sessionManager is read only for the current account's username.
 */
@Inject
class MergeRequestViewModel(
    val gitLab: GitLabApi,
    val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Stays null until initialize has loaded the project and merge request, so the note methods
     * below do nothing before then.
     */
    private var notesDelegate: NotesDelegate? = null

    /**
     * The private mutable half of the state. Every update reads the current value and writes a
     * copy, so fields that are not named in the copy keep their values.
     */
    private val _uiState = MutableStateFlow(MergeRequestState())
    val uiState: StateFlow<MergeRequestState> = _uiState

    /**
     * Loads only the later pages of commits; the first page comes from loadCommits. The lambdas
     * fetch a page by URL, set isLoadingMoreCommits, append the new page to the commits already
     * loaded and store its next-page URL, or clear the flag on failure.
     */
    private val commitsPagination = PaginationHelper<RepositoryCommit>(
        viewModelScope,
        "MergeRequestViewModel/commits",
        { url -> gitLab.loadPaginatedList(url) },
        { _uiState.value = _uiState.value.copy(isLoadingMoreCommits = true) },
        { items, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                commits = _uiState.value.commits + items, isLoadingMoreCommits = false,
                nextCommitsPageUrl = nextPageUrl
            )
        },
        { _uiState.value = _uiState.value.copy(isLoadingMoreCommits = false) }
    )

    /**
     * Because this is a field rather than a local, every call to initialize on this ViewModel
     * passes through the same instance.
     */
    private val initOnce = InitOnce()

    /**
     * Loads the project, the merge request and the current user, then the merge request's notes,
     * commits, changes, approvals and discussions.
     */
    fun initialize(projectId: Long, mergeRequestIid: Long) {
        initOnce {
            // Set before the coroutine starts, so the screen can show loading at once, before any
            // request has been made.
            _uiState.value = _uiState.value.copy(isLoading = true)
            viewModelScope.launch {
                try {
                    // Project and merge request load one after the other. If either fails, control
                    // jumps to the outer catch, and nothing else loads.
                    val project = gitLab.getProject(projectId)
                    val mergeRequest = gitLab.getMergeRequest(projectId, mergeRequestIid)

                    Logger.d { "MR user=${mergeRequest.user} canMerge=${mergeRequest.user?.canMerge} state=${mergeRequest.state}" }

                    // A failure fetching the current user is ignored, so the merge request still
                    // shows, with currentUserId left null.
                    val user = try {
                        gitLab.getThisUser()
                    } catch (e: Exception) {
                        null
                    }

                    // This has to happen before the loaders below run, because each of them reads
                    // project and mergeRequest from the state and returns early while they are
                    // null.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        project = project,
                        mergeRequest = mergeRequest,
                        currentUsername = sessionManager.currentAccount.username,
                        currentUserId = user?.id
                    )
                    // The delegate must exist before loadNotes, which otherwise reaches no
                    // delegate and does nothing.
                    initNotesDelegate(projectId, mergeRequestIid)
                    loadNotes()
                    // Each loader starts its own coroutine, so commits, changes, approvals and
                    // discussions load at the same time, and a failure in one does not stop the
                    // others.
                    loadCommits()
                    loadChanges()
                    loadApprovals()
                    loadDiscussions()
                } catch (e: Exception) {
                    // Reached only when the project or merge request fetch fails. The screen then
                    // stays without a merge request, and every action keeps returning early.
                    Logger.e(e) { "Failed to load merge request" }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        mergeMessage = Res.string.connection_error
                    )
                }
            }
        }
    }

    /**
     * Binds the delegate's fetch, post and error callbacks to these ids. The null check keeps a
     * repeated call from creating a second delegate and a second collector.
     */
    private fun initNotesDelegate(projectId: Long, mergeRequestIid: Long) {
        if (notesDelegate != null) return
        notesDelegate = NotesDelegate(
            viewModelScope,
            gitLab,
            { gitLab.getMergeRequestNotes(projectId, mergeRequestIid) },
            { body -> gitLab.addMergeRequestNote(projectId, mergeRequestIid, body) },
            { _uiState.value = _uiState.value.copy(mergeMessage = Res.string.connection_error) }
        )
        // Each emission copies the delegate's note fields into the screen state, so the two never
        // hold different values once the update has run.
        notesDelegate!!.state
            .onEach { delegateState ->
                _uiState.value = _uiState.value.copy(
                    notes = delegateState.notes,
                    isLoadingNotes = delegateState.isLoadingNotes,
                    isLoadingMoreNotes = delegateState.isLoadingMoreNotes,
                    nextNotesPageUrl = delegateState.nextNotesPageUrl,
                    isPostingNote = delegateState.isPostingNote,
                    noteText = delegateState.noteText,
                )
                // Reactions are requested only once a notes load has settled, not while the list
                // is still loading.
                if (!delegateState.isLoadingNotes) {
                    delegateState.notes.forEach { note ->
                        if (!_uiState.value.noteReactions.containsKey(note.id)) {
                            // Fetches reactions only for notes that have no entry yet. For
                            // example, with notes 1, 2 and 3 and reactions already stored for note
                            // 1, only notes 2 and 3 are requested.
                            loadNoteReactions(note.id)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Fetches the merge request again after an action has changed it on the server. A failure is
     * only logged, so the state keeps the older copy and no event is posted.
     */
    private fun refreshMergeRequest() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                val refreshed = gitLab.getMergeRequest(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(mergeRequest = refreshed)
                // Tells other listeners on the EventBus about the new version, which includes this
                // ViewModel through onMergeRequestChanged if it is subscribed.
                EventBus.post(MergeRequestChangedEvent(refreshed))
            } catch (e: Exception) {
                Logger.e(e) { "Failed to refresh merge request" }
            }
        }
    }

    /**
     * isMerging is shared with setAutoMerge and cancelAutoMerge, so the screen sees one busy flag
     * for all three merge actions.
     */
    fun merge() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isMerging = true)
        viewModelScope.launch {
            try {
                gitLab.acceptMergeRequest(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    isMerging = false,
                    mergeMessage = Res.string.merge_request_accepted,
                )
                // Called after the success message, so the new state of the merge request arrives
                // in a separate update once the fetch finishes.
                refreshMergeRequest()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to accept merge request" }
                // GitLab refuses to merge one that is no longer open with 405: shown as already
                // merged or closed. Every other failure, such as 406 for a branch that cannot be
                // merged, gets the generic message.
                val message = if (e is ClientRequestException && e.response.status == HttpStatusCode.MethodNotAllowed) {
                    Res.string.merge_request_already_merged_or_closed
                } else {
                    Res.string.unable_to_merge
                }
                _uiState.value = _uiState.value.copy(
                    isMerging = false,
                    mergeMessage = message,
                )
            }
        }
    }

    /**
     * Asks GitLab to merge automatically later instead of merging now. It follows the same flag,
     * message and refresh pattern as merge.
     */
    fun setAutoMerge() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isMerging = true)
        viewModelScope.launch {
            try {
                gitLab.acceptMergeRequestAutoMerge(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    isMerging = false,
                    mergeMessage = Res.string.auto_merge_set,
                )
                refreshMergeRequest()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to set auto-merge" }
                _uiState.value = _uiState.value.copy(
                    isMerging = false,
                    mergeMessage = Res.string.unable_to_set_auto_merge,
                )
            }
        }
    }

    /**
     * Undoes setAutoMerge. A failure is reported with the unable_to_merge message.
     */
    fun cancelAutoMerge() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isMerging = true)
        viewModelScope.launch {
            try {
                gitLab.cancelAutoMerge(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    isMerging = false,
                    mergeMessage = Res.string.auto_merge_canceled,
                )
                refreshMergeRequest()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to cancel auto-merge" }
                _uiState.value = _uiState.value.copy(
                    isMerging = false,
                    mergeMessage = Res.string.unable_to_merge,
                )
            }
        }
    }

    /**
     * The rebase_started message is shown before any request is made. isRebasing stays true
     * through the request and all the polling, because both run in the same coroutine.
     */
    fun rebaseMergeRequest() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(
            mergeMessage = Res.string.rebase_started,
            isRebasing = true,
        )
        viewModelScope.launch {
            try {
                gitLab.rebaseMergeRequest(project.id, mergeRequest.iid)
                // The rebase request only starts the rebase on the server. The outcome is learned
                // by polling the merge request.
                pollRebaseStatus(project.id, mergeRequest.iid)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to rebase merge request" }
                _uiState.value = _uiState.value.copy(
                    isRebasing = false,
                    mergeMessage = Res.string.unable_to_rebase,
                )
            }
        }
    }

    // Checks every 2 seconds, up to 30 times, whether the rebase has finished
    private suspend fun pollRebaseStatus(projectId: Long, mergeRequestIid: Long) {
        try {
            // The delay comes before each check, so the first look happens after 2 seconds, and at
            // most 30 × 2000 ms = 60 seconds pass before giving up.
            repeat(30) {
                delay(2000)
                val mergeRequest = gitLab.getMergeRequest(projectId, mergeRequestIid)
                if (!mergeRequest.rebaseInProgress) {
                    // A finished rebase that carries a mergeError shows the server's text through
                    // mergeMessageText and clears mergeMessage, so only that text is shown.
                    if (mergeRequest.mergeError != null) {
                        _uiState.value = _uiState.value.copy(
                            isRebasing = false,
                            mergeRequest = mergeRequest,
                            mergeMessage = null,
                            mergeMessageText = mergeRequest.mergeError,
                        )
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isRebasing = false,
                            mergeRequest = mergeRequest,
                            mergeMessage = Res.string.rebase_successful,
                        )
                    }
                    // The merge request was just fetched, so the event is posted directly instead
                    // of through refreshMergeRequest.
                    EventBus.post(MergeRequestChangedEvent(mergeRequest))
                    return
                }
            }
            // Reached only when all 30 checks still found a rebase in progress. It reports
            // failure, then fetches the merge request once more so the state is current.
            _uiState.value = _uiState.value.copy(
                isRebasing = false,
                mergeMessage = Res.string.unable_to_rebase,
            )
            refreshMergeRequest()
        } catch (e: Exception) {
            // Covers a failed fetch during any check. isRebasing is cleared so the screen leaves
            // its rebasing state.
            Logger.e(e) { "Failed to poll rebase status" }
            _uiState.value = _uiState.value.copy(
                isRebasing = false,
                mergeMessage = Res.string.unable_to_rebase,
            )
        }
    }

    /**
     * Forwards to the delegate and does nothing before initialize has created it. The same holds
     * for the three note methods below.
     */
    fun loadNotes() {
        notesDelegate?.loadNotes()
    }

    fun loadMoreNotes() {
        notesDelegate?.loadMoreNotes()
    }

    fun postNote(message: String) {
        notesDelegate?.postNote(message)
    }

    fun onNoteTextChanged(text: String) {
        notesDelegate?.onNoteTextChanged(text)
    }

    /**
     * Replaces the commit list with the first page rather than appending to it. This is how
     * initialize and onMergeRequestChanged reset the commits, and it also stores the URL that
     * loadMoreCommits follows next.
     */
    fun loadCommits() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isLoadingCommits = true)
        viewModelScope.launch {
            try {
                val response = gitLab.getMergeRequestCommits(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    commits = response.body,
                    isLoadingCommits = false,
                    nextCommitsPageUrl = response.paginationData.next,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load merge request commits" }
                // On failure the commits already in the state are kept; only the loading flag is
                // cleared.
                _uiState.value = _uiState.value.copy(isLoadingCommits = false)
            }
        }
    }

    fun loadMoreCommits() {
        // Passes the next-page URL saved by loadCommits or by the last appended page.
        commitsPagination.loadMore(_uiState.value.nextCommitsPageUrl)
    }

    fun loadChanges() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isLoadingChanges = true)
        viewModelScope.launch {
            try {
                val mrWithChanges = gitLab.getMergeRequestChanges(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    changes = mrWithChanges.changes ?: emptyList(),
                    isLoadingChanges = false,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load merge request changes" }
                _uiState.value = _uiState.value.copy(isLoadingChanges = false)
            }
        }
    }

    /**
     * No loading flag is set here, and a failure is only logged, leaving the approvals already in
     * the state unchanged.
     */
    fun loadApprovals() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                val approvals = gitLab.getMergeRequestApprovals(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(approvals = approvals)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load approvals" }
            }
        }
    }

    /**
     * isApproving is shared with unapprove. On success, approvals are loaded again in a separate
     * request, because this call's result is not used.
     */
    fun approve() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isApproving = true)
        viewModelScope.launch {
            try {
                gitLab.approveMergeRequest(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    isApproving = false,
                    mergeMessage = Res.string.merge_request_approved,
                )
                loadApprovals() // refresh
            } catch (e: Exception) {
                Logger.e(e) { "Failed to approve merge request" }
                _uiState.value = _uiState.value.copy(
                    isApproving = false,
                    mergeMessage = Res.string.unable_to_approve,
                )
            }
        }
    }

    fun unapprove() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isApproving = true)
        viewModelScope.launch {
            try {
                gitLab.unapproveMergeRequest(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    isApproving = false,
                    mergeMessage = Res.string.merge_request_unapproved,
                )
                loadApprovals() // refresh
            } catch (e: Exception) {
                Logger.e(e) { "Failed to unapprove merge request" }
                _uiState.value = _uiState.value.copy(
                    isApproving = false,
                    mergeMessage = Res.string.unable_to_unapprove,
                )
            }
        }
    }

    /**
     * Replaces the whole discussion list. This is the refresh step for resolving, unresolving,
     * replying and posting diff comments.
     */
    fun loadDiscussions() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isLoadingDiscussions = true)
        viewModelScope.launch {
            try {
                val discussions = gitLab.getMergeRequestDiscussions(project.id, mergeRequest.iid)
                _uiState.value = _uiState.value.copy(
                    discussions = discussions,
                    isLoadingDiscussions = false,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load discussions" }
                _uiState.value = _uiState.value.copy(isLoadingDiscussions = false)
            }
        }
    }

    /**
     * The last argument of resolveDiscussion is true here and false in unresolveDiscussion. Either
     * way, the list is reloaded afterwards rather than edited in place.
     */
    fun resolveDiscussion(discussionId: String) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                gitLab.resolveDiscussion(project.id, mergeRequest.iid, discussionId, true)
                loadDiscussions() // refresh
            } catch (e: Exception) {
                Logger.e(e) { "Failed to resolve discussion" }
                _uiState.value = _uiState.value.copy(
                    mergeMessage = Res.string.connection_error
                )
            }
        }
    }

    fun unresolveDiscussion(discussionId: String) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                gitLab.resolveDiscussion(project.id, mergeRequest.iid, discussionId, false)
                loadDiscussions() // refresh
            } catch (e: Exception) {
                Logger.e(e) { "Failed to unresolve discussion" }
                _uiState.value = _uiState.value.copy(
                    mergeMessage = Res.string.connection_error
                )
            }
        }
    }

    /**
     * Sends the target's three SHAs, paths and line numbers as they are, so the target decides
     * which diff position the new discussion is attached to.
     */
    fun postDiffComment(target: DiffCommentTarget, body: String) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isPostingDiffComment = true)
        viewModelScope.launch {
            try {
                gitLab.createMergeRequestDiffDiscussion(
                    project.id,
                    mergeRequest.iid,
                    body,
                    target.baseSha,
                    target.headSha,
                    target.startSha,
                    target.filePath,
                    target.oldPath,
                    target.newLine,
                    target.oldLine,
                )
                // Success also closes the line editor and clears the draft, so the same text
                // cannot be posted twice by accident.
                _uiState.value = _uiState.value.copy(
                    isPostingDiffComment = false,
                    mergeMessage = Res.string.diff_comment_posted,
                    activeDiffCommentLine = null,
                    diffCommentText = "",
                )
                loadDiscussions()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to post diff comment" }
                _uiState.value = _uiState.value.copy(
                    isPostingDiffComment = false,
                    mergeMessage = Res.string.unable_to_post_diff_comment,
                )
            }
        }
    }

    /**
     * Uses the same busy flag and messages as postDiffComment. Unlike that method, it leaves
     * activeDiffCommentLine and diffCommentText as they are.
     */
    fun replyToDiscussion(discussionId: String, body: String) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isPostingDiffComment = true)
        viewModelScope.launch {
            try {
                gitLab.replyToDiscussion(project.id, mergeRequest.iid, discussionId, body)
                _uiState.value = _uiState.value.copy(
                    isPostingDiffComment = false,
                    mergeMessage = Res.string.diff_comment_posted,
                )
                loadDiscussions()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to reply to discussion" }
                _uiState.value = _uiState.value.copy(
                    isPostingDiffComment = false,
                    mergeMessage = Res.string.unable_to_post_diff_comment,
                )
            }
        }
    }

    /**
     * Picking a line, or passing null to close the editor, always empties the draft, so text typed
     * for one line never carries over to another.
     */
    fun setActiveDiffCommentLine(target: DiffCommentTarget?) {
        _uiState.value = _uiState.value.copy(
            activeDiffCommentLine = target,
            diffCommentText = "",
        )
    }

    fun onDiffCommentTextChanged(text: String) {
        _uiState.value = _uiState.value.copy(diffCommentText = text)
    }

    fun closeMergeRequest() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isUpdatingStatus = true)
        viewModelScope.launch {
            try {
                // "close" and "reopen" are the two state events that this class sends through
                // updateMergeRequestStatus.
                gitLab.updateMergeRequestStatus(project.id, mergeRequest.iid, "close")
                _uiState.value = _uiState.value.copy(
                    isUpdatingStatus = false,
                    mergeMessage = Res.string.merge_request_closed,
                )
                refreshMergeRequest()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to close merge request" }
                _uiState.value = _uiState.value.copy(
                    isUpdatingStatus = false,
                    mergeMessage = Res.string.unable_to_close_merge_request,
                )
            }
        }
    }

    /**
     * Mirrors closeMergeRequest with "reopen", and shares its isUpdatingStatus flag.
     */
    fun reopenMergeRequest() {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        _uiState.value = _uiState.value.copy(isUpdatingStatus = true)
        viewModelScope.launch {
            try {
                gitLab.updateMergeRequestStatus(project.id, mergeRequest.iid, "reopen")
                _uiState.value = _uiState.value.copy(
                    isUpdatingStatus = false,
                    mergeMessage = Res.string.merge_request_reopened,
                )
                refreshMergeRequest()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to reopen merge request" }
                _uiState.value = _uiState.value.copy(
                    isUpdatingStatus = false,
                    mergeMessage = Res.string.unable_to_reopen_merge_request,
                )
            }
        }
    }

    /**
     * A failed fetch leaves no entry for the note, so the next emission from the notes delegate
     * requests it again.
     */
    private fun loadNoteReactions(noteId: Long) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                val reactions = gitLab.getMergeRequestNoteAwardEmoji(
                    project.id, mergeRequest.iid, noteId
                )
                // The map is read after the request returns, so entries added meanwhile by other
                // reaction loads are kept. Adding the pair replaces any existing entry for the
                // same note id.
                val currentReactions = _uiState.value.noteReactions
                _uiState.value = _uiState.value.copy(
                    noteReactions = currentReactions + (noteId to reactions)
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load reactions for note $noteId" }
            }
        }
    }

    fun addReaction(noteId: Long, emojiName: String) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                // After adding, the full reaction list is fetched again and replaces the note's
                // entry, rather than the new reaction being inserted locally.
                gitLab.addMergeRequestNoteAwardEmoji(
                    project.id, mergeRequest.iid, noteId, emojiName
                )
                val reactions = gitLab.getMergeRequestNoteAwardEmoji(
                    project.id, mergeRequest.iid, noteId
                )
                _uiState.value = _uiState.value.copy(
                    noteReactions = _uiState.value.noteReactions + (noteId to reactions)
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to add reaction" }
            }
        }
    }

    /**
     * awardId identifies one reaction on the note. As in addReaction, the refreshed list replaces
     * the note's entry, and a failure is only logged.
     */
    fun removeReaction(noteId: Long, awardId: Long) {
        val project = _uiState.value.project ?: return
        val mergeRequest = _uiState.value.mergeRequest ?: return
        viewModelScope.launch {
            try {
                gitLab.deleteMergeRequestNoteAwardEmoji(
                    project.id, mergeRequest.iid, noteId, awardId
                )
                val reactions = gitLab.getMergeRequestNoteAwardEmoji(
                    project.id, mergeRequest.iid, noteId
                )
                _uiState.value = _uiState.value.copy(
                    noteReactions = _uiState.value.noteReactions + (noteId to reactions)
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to remove reaction" }
            }
        }
    }

    /**
     * Events for other merge requests are ignored by comparing project and iid. On a match, notes
     * reload and the commit list resets to its first page.
     */
    fun onMergeRequestChanged(mergeRequest: MergeRequest) {
        val shown = _uiState.value.mergeRequest
        // Both ids must match. For example, an event for iid 5 in project 10 is ignored while iid
        // 5 of project 11 is shown. While no merge request is shown, shown?.iid is null, so every
        // event is ignored.
        if (shown?.iid == mergeRequest.iid && shown?.projectId == mergeRequest.projectId) {
            _uiState.value = _uiState.value.copy(mergeRequest = mergeRequest)
            loadNotes()
            // Only notes and commits reload here; changes, approvals and discussions keep their
            // current values.
            loadCommits()
        }
    }

    /**
     * Clears both, since a rebase error is reported through mergeMessageText instead of
     * mergeMessage.
     */
    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(mergeMessage = null, mergeMessageText = null)
    }
}
