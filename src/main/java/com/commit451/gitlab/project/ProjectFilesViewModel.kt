/*
 * Drives a file browser for one project at one ref, keeping everything the screen shows in a
 * single state flow. Call initialize first: it sets the project and branch used by every tree
 * request, loads the current path and listens for ref selections posted from other screens. Each
 * navigation method first adjusts the back-stack of paths, then calls loadFiles. loadFiles fetches
 * the tree in the background and records the new path only once that fetch succeeds.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Inject
class ProjectFilesViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectFilesState())
    val uiState: StateFlow<ProjectFilesState> = _uiState

    private val initOnce = InitOnce()
    /**
     * Both stay at their defaults until initialize runs, and every getTree call reads them.
     */
    private var projectId: Long = 0
    private var branchName = ""

    fun initialize(projectId: Long, branchName: String) {
        initOnce {
            this.projectId = projectId
            this.branchName = branchName
            _uiState.value = _uiState.value.copy(
                currentRef = Ref(0, branchName)
            )
            // Initial load of files at the current path
            loadFiles()
            
            // Listen for ref selections posted to NavigationResultHolder
            viewModelScope.launch {
                NavigationResultHolder.results.collect { result ->
                    if (result is NavigationResult.RefSelected) {
                        // Ref selections whose ref is null are ignored here.
                        if (result.ref.ref != null) {
                            switchRef(result.ref)
                        }
                    }
                }
            }
        }
    }

    fun switchRef(ref: Ref) {
        // A null ref becomes an empty branch name.
        branchName = ref.ref ?: ""
        // Reset to root when switching refs
        _uiState.value = _uiState.value.copy(currentRef = ref, currentPath = "", pathHistory = emptyList())
        loadFiles("")
    }

    fun loadFiles(path: String? = null) {
        // A null path reloads the current path, while an empty string loads the root.
        val currentPath = path ?: _uiState.value.currentPath
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val tree = gitLab.getTree(projectId, branchName, if (currentPath.isEmpty()) null else currentPath)
                // currentPath changes only on success, so a failed fetch keeps the old path and
                // shows an empty list.
                _uiState.value = _uiState.value.copy(
                    files = tree,
                    isLoading = false,
                    currentPath = currentPath
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load files" }
                _uiState.value = _uiState.value.copy(isLoading = false, files = emptyList())
            }
        }
    }

    fun navigateToFolder(folderName: String) {
        // Paths keep a trailing slash, so from "src/" opening "main" gives "src/main/", and from
        // the root it gives "main/".
        val newPath = if (_uiState.value.currentPath.isEmpty()) {
            folderName + "/"
        } else {
            _uiState.value.currentPath + folderName + "/"
        }
        
        // Save current path to history before navigating
        val newHistory = _uiState.value.pathHistory + _uiState.value.currentPath
        _uiState.value = _uiState.value.copy(pathHistory = newHistory)
        loadFiles(newPath)
    }

    fun navigateToPath(path: String) {
        // Clear history and jump to the given path
        _uiState.value = _uiState.value.copy(pathHistory = emptyList())
        loadFiles(path)
    }

    /**
     * Pops one entry and reloads it, or returns false without loading when the history is empty.
     */
    fun navigateUp(): Boolean {
        val history = _uiState.value.pathHistory
        return if (history.isNotEmpty()) {
            val previousPath = history.last()
            val newHistory = history.dropLast(1)
            _uiState.value = _uiState.value.copy(pathHistory = newHistory)
            loadFiles(previousPath)
            true
        } else {
            false
        }
    }

    /**
     * After navigateToPath this can be true while the history is empty.
     */
    fun isInSubfolder(): Boolean {
        return _uiState.value.currentPath.isNotEmpty()
    }
}
