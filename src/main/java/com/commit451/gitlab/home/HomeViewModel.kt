/*
 * Keeps the home screen's state in one HomeState flow, fed by two sources: the repository's
 * favorites stream and a one-time fetch of the current user and two open merge request counts from
 * GitLabApi. initialize runs the favorites subscription and the first load inside an InitOnce
 * guard. load can be called again later to retry.
 */
package com.commit451.gitlab.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.data.FavoritesRepository
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Inject
class HomeViewModel(
    val gitLab: GitLabApi,
    private val favoritesRepository: FavoritesRepository
) : ViewModel() {

    /**
     * Every write goes through update on a copy of the current state, so the favorites collector
     * and load each change only their own fields and never wipe each other's.
     */
    private val _uiState = MutableStateFlow(HomeState())
    val uiState: StateFlow<HomeState> = _uiState

    private val initOnce = InitOnce()

    fun initialize() {
        initOnce {
            observeFavorites()
            load()
        }
    }

    private fun observeFavorites() {
        viewModelScope.launch {
            // Runs as long as viewModelScope lives, and each emission replaces only the favorites
            // field.
            favoritesRepository.observeAll().collect { favorites ->
                _uiState.update { it.copy(favorites = favorites) }
            }
        }
    }

    fun removeFavorite(projectId: Long, successMessage: String) {
        favoritesRepository.removeFavorite(projectId)
        // The message is set as soon as the remove call returns. The favorites list changes only
        // when observeAll emits again. The message stays in state until onMessageShown clears it.
        _uiState.update { it.copy(snackbarMessage = successMessage) }
    }

    fun onMessageShown() {
        _uiState.update { it.copy(snackbarMessage = null) }
    }

    fun load() {
        // hasError is cleared up front, so a retry after a failure shows loading instead of the
        // old error.
        _uiState.update { it.copy(isLoading = true, hasError = false) }
        viewModelScope.launch {
            try {
                // The three requests run at the same time. If any of them throws, coroutineScope
                // cancels the others and rethrows, so the catch sets hasError and no partial
                // result is written.
                coroutineScope {
                    val userDeferred = async { gitLab.getThisUser() }
                    val reviewCountDeferred =
                        async { gitLab.getMergeRequestCount("reviews_for_me", "opened") }
                    val assignedMrCountDeferred =
                        async { gitLab.getMergeRequestCount("assigned_to_me", "opened") }

                    _uiState.update {
                        it.copy(
                            user = userDeferred.await(),
                            isLoading = false,
                            reviewCount = reviewCountDeferred.await(),
                            assignedMergeRequestCount = assignedMrCountDeferred.await(),
                            hasError = false
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.e("Failed to load home data", e)
                _uiState.update { it.copy(isLoading = false, hasError = true) }
            }
        }
    }
}
