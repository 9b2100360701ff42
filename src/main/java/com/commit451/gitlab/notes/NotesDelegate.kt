/*
 * Keeps a notes list with its loading, paging, posting and draft-text values in one observable
 * state, changed only through this class. Each action sets its busy flag right away, then launches
 * a coroutine on the given scope for the network call and writes the outcome back with copy. The
 * first page replaces the list, later pages come through GitLabApi and are appended, and a posted
 * note is appended. State is read again after each call returns, so changes made meanwhile are
 * kept.
 */
package com.commit451.gitlab.notes

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.BodyWithPagination
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.model.api.Note

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error

class NotesDelegate(
    private val scope: CoroutineScope,
    private val gitLab: GitLabApi? = null,
    private val fetchNotes: suspend () -> BodyWithPagination<List<Note>>,
    private val postNoteApi: suspend (body: String) -> Note,
    private val onPostNoteError: (() -> Unit)? = null,
) {
    private val _state = MutableStateFlow(NotesState())
    val state: StateFlow<NotesState> = _state

    fun loadNotes() {
        // Clearing the old error here hides it during a retry; the current notes stay until the
        // response replaces them.
        _state.value = _state.value.copy(isLoadingNotes = true, notesErrorMessage = null)
        scope.launch {
            try {
                val response = fetchNotes()
                // Replaces the whole list, so a reload drops appended pages; a null next link
                // makes loadMoreNotes do nothing.
                _state.value = _state.value.copy(
                    isLoadingNotes = false,
                    notes = response.body,
                    nextNotesPageUrl = response.paginationData.next,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load notes" }
                _state.value = _state.value.copy(
                    isLoadingNotes = false,
                    notesErrorMessage = Res.string.connection_error,
                )
            }
        }
    }

    fun loadMoreNotes() {
        // Returns early when there is no further page, no GitLabApi to fetch it, or a page load
        // already running.
        val nextNotesPageUrl = _state.value.nextNotesPageUrl ?: return
        val paginationApi = gitLab ?: return
        if (_state.value.isLoadingMoreNotes) {
            return
        }
        _state.value = _state.value.copy(isLoadingMoreNotes = true)
        scope.launch {
            try {
                val response = paginationApi.loadPaginatedList<List<Note>>(nextNotesPageUrl)
                // The list is read when the request finishes, so notes posted in the meantime stay
                // and the page goes after them. A posted note shifts the server's pages, so the page
                // may start with notes the list already holds; those are not added again.
                val notes = _state.value.notes
                _state.value = _state.value.copy(
                    isLoadingMoreNotes = false,
                    notes = notes + response.body.filter { note -> notes.none { it.id == note.id } },
                    nextNotesPageUrl = response.paginationData.next,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load more notes" }
                // The next URL is left unchanged, so a later call retries the same page.
                _state.value = _state.value.copy(isLoadingMoreNotes = false)
            }
        }
    }

    fun postNote(message: String) {
        if (message.isBlank()) {
            return
        }
        // The draft is cleared before the request and put back only if posting fails.
        _state.value = _state.value.copy(isPostingNote = true, noteText = "")
        scope.launch {
            try {
                val newNote = postNoteApi(message)
                _state.value = _state.value.copy(
                    isPostingNote = false,
                    notes = _state.value.notes + newNote,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to post note" }
                // Restoring the message overwrites any text typed while the request ran.
                _state.value = _state.value.copy(
                    isPostingNote = false,
                    noteText = message,
                )
                onPostNoteError?.invoke()
            }
        }
    }

    fun onNoteTextChanged(text: String) {
        _state.value = _state.value.copy(noteText = text)
    }
}
