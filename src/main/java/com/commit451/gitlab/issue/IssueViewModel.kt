/*
 * Holds the state of one issue screen. It loads the project, the issue and, if it can, the
 * signed-in user, then hands note loading and posting to a NotesDelegate whose state is copied
 * into the same IssueState. Every write replaces the single state flow with a copy of its current
 * value. initialize must run first, because the issue actions read project and issue from the
 * state and return quietly while either is null. A status change or deletion posts
 * IssueReloadEvent, which this view model also listens for to refetch the issue.
 */
package com.commit451.gitlab.issue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.IssueReloadEvent
import com.commit451.gitlab.notes.NotesDelegate

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.error_changing_issue
import zaltavex.composeapp.generated.resources.failed_to_delete_issue
import zaltavex.composeapp.generated.resources.issue_deleted

/**
 * Built through Metro constructor injection. gitLab is used directly and inside the NotesDelegate
 * lambdas.
 */
@Inject
class IssueViewModel(
    val gitLab: GitLabApi
) : ViewModel() {
    
    /**
     * Writers always copy the current value, so fields set by other coroutines are kept.
     */
    private val _uiState = MutableStateFlow(IssueState())
    val uiState: StateFlow<IssueState> = _uiState

    /**
     * Stays null until initialize has loaded the project and issue, so the note methods do nothing
     * before then or after a failed load.
     */
    private var notesDelegate: NotesDelegate? = null
    
    /**
     * Wraps the body of initialize.
     */
    private val initOnce = InitOnce()

    fun initialize(projectId: Long, issueIid: Long) {
        initOnce {
            // Set before the launch so the loading state shows at once, not after the first
            // network call.
            _uiState.value = _uiState.value.copy(isLoading = true)
            viewModelScope.launch {
                try {
                    val project = gitLab.getProject(projectId.toString())
                    val issue = gitLab.getIssue(projectId, issueIid.toString())
                    // A failed user fetch does not fail the screen; currentUserId just stays null.
                    val currentUser = try {
                        gitLab.getThisUser()
                    } catch (e: Exception) {
                        null
                    }
                    _uiState.value = _uiState.value.copy(
                        project = project,
                        issue = issue,
                        isLoading = false,
                        currentUserId = currentUser?.id
                    )
                    // Uses the ids from the fetched objects rather than the arguments, so notes
                    // and reloads target what the server returned.
                    initNotesDelegate(project.id, issue.iid)
                    // Load notes after the initial data is set
                    notesDelegate?.loadNotes()
                    // An edit saved on the screen above shows once this one is back.
                    EventBus.on<IssueReloadEvent>().onEach { reloadIssue(project.id, issue.iid) }.launchIn(viewModelScope)
                } catch (e: Exception) {
                    // Any failure above ends here with project and issue still null, so the later
                    // actions return early; no message is set.
                    Logger.e(e) { "Failed to load issue details" }
                    _uiState.value = _uiState.value.copy(isLoading = false)
                }
            }
        }
    }

    private fun initNotesDelegate(projectId: Long, issueIid: Long) {
        // Prevents a second delegate and a second state collector, which would duplicate notes
        // updates and reaction fetches.
        if (notesDelegate != null) return
        
        // The lambdas capture this issue's ids, and a failed post becomes the connection_error
        // message.
        notesDelegate = NotesDelegate(
            scope = viewModelScope,
            gitLab = gitLab,
            fetchNotes = { gitLab.getIssueNotes(projectId, issueIid) },
            postNoteApi = { body -> gitLab.addIssueNote(projectId, issueIid, body) },
            onPostNoteError = {
                _uiState.value = _uiState.value.copy(
                    messageResId = Res.string.connection_error
                )
            }
        )
        
        // Mirrors each delegate emission into IssueState field by field; the collection lives as
        // long as viewModelScope.
        notesDelegate?.state
            ?.onEach { notesState ->
                _uiState.value = _uiState.value.copy(
                    notes = notesState.notes,
                    isLoadingNotes = notesState.isLoadingNotes,
                    isLoadingMoreNotes = notesState.isLoadingMoreNotes,
                    nextNotesPageUrl = notesState.nextNotesPageUrl,
                    notesErrorMessage = notesState.notesErrorMessage,
                    isPostingNote = notesState.isPostingNote,
                    noteText = notesState.noteText
                )
                
                // Load reactions when notes are loaded
                if (!notesState.isLoadingNotes) {
                    // Only notes without a map entry are fetched: with notes 5 and 6 loaded and 5
                    // already in noteReactions, only 6 is requested. A fetch that failed adds no
                    // key, so it is retried on the next emission.
                    notesState.notes.forEach { note ->
                        if (!_uiState.value.noteReactions.containsKey(note.id)) {
                            loadNoteReactions(note.id)
                        }
                    }
                }
            }
            ?.launchIn(viewModelScope)
    }

    private fun reloadIssue(projectId: Long, issueIid: Long) {
        // After deletion the issue is not refetched.
        if (_uiState.value.isDeleted) return
        viewModelScope.launch {
            try {
                // Errors are only logged, and the previous issue stays shown.
                _uiState.value = _uiState.value.copy(issue = gitLab.getIssue(projectId, issueIid.toString()))
            } catch (e: Exception) {
                Logger.e(e) { "Failed to reload issue" }
            }
        }
    }

    fun closeOrOpenIssue() {
        val currentProject = _uiState.value.project ?: return
        val currentIssue = _uiState.value.issue ?: return
        
        _uiState.value = _uiState.value.copy(isLoading = true)
        // A "closed" state gives "reopen"; any other value, such as "opened", gives "close".
        val action = if (currentIssue.state == "closed") "reopen" else "close"

        viewModelScope.launch {
            try {
                // The issue returned by the server replaces the local copy.
                val updatedIssue = gitLab.updateIssueStatus(currentProject.id, currentIssue.iid, action)
                _uiState.value = _uiState.value.copy(issue = updatedIssue, isLoading = false)
                // Other listeners refresh, and this view model's own listener refetches the issue
                // too.
                EventBus.post(IssueReloadEvent)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to update issue status" }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messageResId = Res.string.error_changing_issue
                )
            }
        }
    }

    fun deleteIssue() {
        val currentProject = _uiState.value.project ?: return
        val currentIssue = _uiState.value.issue ?: return
        
        // Unlike closeOrOpenIssue, isLoading is not set during deletion.
        viewModelScope.launch {
            try {
                gitLab.deleteIssue(currentProject.id, currentIssue.iid)
                // The deletion message goes through messageResId, the same one-shot slot as the
                // errors, and onMessageShown clears it.
                EventBus.post(IssueReloadEvent)
                // isDeleted also makes reloadIssue skip later events.
                _uiState.value = _uiState.value.copy(
                    isDeleted = true,
                    messageResId = Res.string.issue_deleted
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to delete issue" }
                // isDeleted stays false, so the issue remains usable.
                _uiState.value = _uiState.value.copy(messageResId = Res.string.failed_to_delete_issue)
            }
        }
    }

    /**
     * Clearing messageResId keeps the same message from being shown again.
     */
    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }

    /**
     * These four calls forward to the delegate and are no-ops until initNotesDelegate has run.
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
     * Called once per note that has no entry yet, and only after project and issue are loaded.
     */
    private fun loadNoteReactions(noteId: Long) {
        val currentProject = _uiState.value.project ?: return
        val currentIssue = _uiState.value.issue ?: return
        
        viewModelScope.launch {
            try {
                val reactions = gitLab.getIssueNoteAwardEmoji(currentProject.id, currentIssue.iid, noteId)
                // Adding the pair puts in or replaces the entry for noteId on the latest map,
                // keeping other notes' reactions.
                val updatedReactions = _uiState.value.noteReactions + (noteId to reactions)
                _uiState.value = _uiState.value.copy(noteReactions = updatedReactions)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load reactions for note $noteId" }
            }
        }
    }
    
    /**
     * The list is fetched again after adding rather than built locally, so the stored reactions
     * match the server's.
     */
    fun addReaction(noteId: Long, emojiName: String) {
        val currentProject = _uiState.value.project ?: return
        val currentIssue = _uiState.value.issue ?: return
        
        viewModelScope.launch {
            try {
                // Add the reaction
                gitLab.addIssueNoteAwardEmoji(currentProject.id, currentIssue.iid, noteId, emojiName)
                
                // Reload reactions to get the updated list
                val reactions = gitLab.getIssueNoteAwardEmoji(currentProject.id, currentIssue.iid, noteId)
                val updatedReactions = _uiState.value.noteReactions + (noteId to reactions)
                _uiState.value = _uiState.value.copy(noteReactions = updatedReactions)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to add reaction" }
            }
        }
    }
    
    /**
     * awardId picks the award to delete, and the note's list is then fetched again as in
     * addReaction.
     */
    fun removeReaction(noteId: Long, awardId: Long) {
        val currentProject = _uiState.value.project ?: return
        val currentIssue = _uiState.value.issue ?: return
        
        viewModelScope.launch {
            try {
                // Remove the reaction
                gitLab.deleteIssueNoteAwardEmoji(currentProject.id, currentIssue.iid, noteId, awardId)
                
                // Reload reactions to get the updated list
                val reactions = gitLab.getIssueNoteAwardEmoji(currentProject.id, currentIssue.iid, noteId)
                val updatedReactions = _uiState.value.noteReactions + (noteId to reactions)
                _uiState.value = _uiState.value.copy(noteReactions = updatedReactions)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to remove reaction" }
            }
        }
    }
}
