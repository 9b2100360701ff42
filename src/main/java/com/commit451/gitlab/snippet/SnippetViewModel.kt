/*
 * Loads a project's snippet from the GitLab API, along with its combined raw text and each file's
 * raw text, into one state flow, and hands note loading and posting to a notes delegate whose
 * state is copied into that same flow. initialize must run first, because it fills project and
 * snippet, which refresh needs, and it creates the delegate, without which the note methods do
 * nothing. Every update copies the current state, so fields set by other paths are kept.
 */
package com.commit451.gitlab.snippet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Snippet
import com.commit451.gitlab.notes.NotesDelegate

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error

@Inject
class SnippetViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    /**
     * Stays null until a first load succeeds, so loadNotes, loadMoreNotes and postNote do nothing
     * before then.
     */
    private var notesDelegate: NotesDelegate? = null

    private val _uiState = MutableStateFlow(SnippetState())
    val uiState: StateFlow<SnippetState> = _uiState

    private val initOnce = InitOnce()

    fun initialize(projectId: Long, snippetId: Long) {
        initOnce.invoke {
            _uiState.value = _uiState.value.copy(isLoading = true)

            viewModelScope.launch {
                try {
                    val project = gitLab.getProject(projectId.toString())
                    val snippet = gitLab.getSnippet(projectId, snippetId)
                    // A failed raw-content fetch is logged and stored as null instead of failing
                    // the whole load, so the snippet and its files still show.
                    val rawContent = try {
                        gitLab.getSnippetRawContent(projectId, snippetId)
                    } catch (exception: Exception) {
                        Logger.e(exception) { "Failed to load snippet raw content" }
                        null
                    }

                    _uiState.value = _uiState.value.copy(
                        project = project,
                        snippet = snippet,
                        rawContent = rawContent,
                        fileContents = loadFileContents(snippet),
                        isLoading = false
                    )

                    // The notes delegate is built only after the snippet state is published, using
                    // the id of the fetched project.
                    initNotesDelegate(project.id, snippetId)
                    notesDelegate?.loadNotes()
                } catch (exception: Exception) {
                    // A failure in getProject or getSnippet clears the loading flag but leaves
                    // project and snippet null, so refresh returns early and no notes delegate
                    // exists.
                    Logger.e(exception) { "Failed to load snippet details" }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false
                    )
                }
            }
        }
    }

    /**
     * Files whose content fails to load are left out, so their cards show only the name.
     */
    private suspend fun loadFileContents(snippet: Snippet): Map<String?, String> =
        snippet.files.orEmpty().mapNotNull { file ->
            val url = file.rawUrl ?: return@mapNotNull null
            // Files are fetched one after another; three files with one failing give a map of two
            // entries. toMap keeps the last entry for a repeated path, and a null path is a valid
            // key.
            try {
                file.path to gitLab.getSnippetFileRawContent(url)
            } catch (exception: Exception) {
                Logger.e(exception) { "Failed to load snippet file ${file.path}" }
                null
            }
        }.toMap()

    private fun initNotesDelegate(projectId: Long, snippetId: Long) {
        // Prevents a second delegate, and a second collector writing into uiState, if this is
        // reached again.
        if (notesDelegate != null) return

        // Collecting the delegate's state in viewModelScope mirrors it into uiState until the view
        // model is cleared. A post error sets a message id that stays until onMessageShown clears
        // it.
        notesDelegate = NotesDelegate(
            scope = viewModelScope,
            gitLab = gitLab,
            fetchNotes = { gitLab.getSnippetNotes(projectId, snippetId) },
            postNoteApi = { body -> gitLab.addSnippetNote(projectId, snippetId, body) },
            onPostNoteError = {
                _uiState.value = _uiState.value.copy(
                    messageResId = Res.string.connection_error
                )
            }
        ).also { delegate ->
            delegate.state.onEach { notesState ->
                _uiState.value = _uiState.value.copy(
                    notes = notesState.notes,
                    isLoadingNotes = notesState.isLoadingNotes,
                    isLoadingMoreNotes = notesState.isLoadingMoreNotes,
                    nextNotesPageUrl = notesState.nextNotesPageUrl,
                    notesErrorMessage = notesState.notesErrorMessage,
                    isPostingNote = notesState.isPostingNote,
                    noteText = notesState.noteText
                )
            }.launchIn(viewModelScope)
        }
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }

    fun loadNotes() {
        notesDelegate?.loadNotes()
    }

    fun loadMoreNotes() {
        notesDelegate?.loadMoreNotes()
    }

    fun postNote(message: String) {
        notesDelegate?.postNote(message)
    }

    fun refresh() {
        // Does nothing if the first load never filled snippet and project.
        val currentSnippet = _uiState.value.snippet ?: return
        val project = _uiState.value.project ?: return
        viewModelScope.launch {
            try {
                val snippet = gitLab.getSnippet(project.id, currentSnippet.id)
                val rawContent = try {
                    gitLab.getSnippetRawContent(project.id, currentSnippet.id)
                } catch (exception: Exception) {
                    Logger.e(exception) { "Failed to load snippet raw content" }
                    null
                }
                _uiState.value = _uiState.value.copy(
                    snippet = snippet,
                    rawContent = rawContent,
                    fileContents = loadFileContents(snippet)
                )
            } catch (exception: Exception) {
                // A failed refresh is only logged, and the content already shown stays in place.
                Logger.e(exception) { "Failed to refresh snippet" }
            }
        }
        // Notes reload at once, without waiting for the snippet fetch launched above.
        notesDelegate?.loadNotes()
    }
}
