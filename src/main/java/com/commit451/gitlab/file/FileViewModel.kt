/*
 * Fetches one file from a GitLab project and exposes it to the UI as a single FileState flow.
 * initialize, wrapped in InitOnce, stores path and branch, fetches the project, then calls
 * loadData. loadData fetches the file, stops above a size limit and otherwise hands it to
 * decodeContent, which turns it into image bytes or text. refresh reuses the project, path and
 * branch held in state. Every update copies the current state, so fields from earlier steps
 * persist.
 */
package com.commit451.gitlab.file

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.extension.base64Decode
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.RepositoryFile

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.failed_to_load
import zaltavex.composeapp.generated.resources.file_load_error
import zaltavex.composeapp.generated.resources.file_too_big

@Inject
class FileViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    companion object {
        /**
         * 1 MiB, that is 1024 * 1024 bytes, compared against the size the file reports.
         */
        private const val MAX_FILE_SIZE = 1_048_576L

        private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "bmp", "webp", "svg", "ico")

        /**
         * For "logo.PNG", lastIndexOf gives 4, so i is 5 and the result is "PNG". For "Makefile",
         * i is 0 and the result is "".
         */
        fun fileExtension(filename: String): String {
            val i = filename.lastIndexOf(".") + 1
            return if (i < 1) "" else filename.substring(i)
        }

        /**
         * Lowercasing the extension makes the match case-insensitive, so "logo.PNG" counts as an
         * image.
         */
        fun isImage(filename: String): Boolean {
            return IMAGE_EXTENSIONS.contains(fileExtension(filename).lowercase())
        }
    }

    private val _uiState = MutableStateFlow(FileState())
    val uiState: StateFlow<FileState> = _uiState

    private val initOnce = InitOnce()

    fun initialize(projectId: Long, path: String, branch: String) {
        initOnce {
            _uiState.value = _uiState.value.copy(
                path = path,
                branch = branch
            )

            viewModelScope.launch {
                try {
                    val project = gitLab.getProject(projectId.toString())
                    _uiState.value = _uiState.value.copy(project = project)
                    loadData(project, path, branch)
                } catch (e: Exception) {
                    Logger.e(e) { "Failed to initialize file view" }
                    _uiState.value = _uiState.value.copy(
                        messageResId = Res.string.file_load_error,
                        isLoading = false
                    )
                }
            }
        }
    }

    fun refresh() {
        // project is set only after getProject succeeds, so refresh silently does nothing before
        // that.
        val project = _uiState.value.project ?: return
        val path = _uiState.value.path ?: return
        val branch = _uiState.value.branch ?: return
        loadData(project, path, branch)
    }

    private fun loadData(project: Project, path: String, branch: String) {
        // Clears any earlier message so a retry after an error stops showing it.
        _uiState.value = _uiState.value.copy(isLoading = true, messageResId = null)

        viewModelScope.launch {
            try {
                val file = gitLab.getFile(project.id, path, branch)
                val filename = file.fileName
                // The name is published before the size check, so a file that is too big still
                // shows its name.
                _uiState.value = _uiState.value.copy(isLoading = false, fileName = filename, repositoryFile = file)

                // The check runs before base64 decoding, so a larger file is never decoded.
                // imageBytes and textContent from a previous load stay as they were.
                if (file.size > MAX_FILE_SIZE) {
                    _uiState.value = _uiState.value.copy(
                        messageResId = Res.string.file_too_big
                    )
                    return@launch
                }

                // decodeContent catches its own errors and reports failed_to_load rather than
                // file_load_error.
                decodeContent(file, filename)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load repository file" }
                _uiState.value = _uiState.value.copy(
                    messageResId = Res.string.file_load_error,
                    isLoading = false
                )
            }
        }
    }

    private fun decodeContent(file: RepositoryFile, filename: String?) {
        try {
            val data: ByteArray = file.content.base64Decode()

            // A null file name becomes "" and is therefore treated as text.
            if (isImage(filename.orEmpty())) {
                _uiState.value = _uiState.value.copy(
                    imageBytes = data
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    textContent = data.decodeToString()
                )
            }
        } catch (e: Exception) {
            Logger.e(e) { "Failed to decode file content" }
            _uiState.value = _uiState.value.copy(
                messageResId = Res.string.failed_to_load
            )
        }
    }
}
