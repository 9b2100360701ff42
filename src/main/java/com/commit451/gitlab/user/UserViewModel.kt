/*
 * Loads one user's activity events from GitLab and publishes them as UserState for the screen to
 * collect. initialize must come first: it stores the user id once, and then loadEvents does the
 * first fetch. Later calls to loadEvents reuse the stored id for refresh and retry.
 */
package com.commit451.gitlab.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.user_error

@Inject
class UserViewModel(
    private val gitLab: GitLabApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UserState())
    val uiState: StateFlow<UserState> = _uiState

    /**
     * Holds 0 until initialize sets it.
     */
    private var userId: Long = 0L

    private val initOnce = InitOnce()

    fun initialize(userId: Long) {
        initOnce {
            this.userId = userId
            loadEvents()
        }
    }

    fun loadEvents() {
        // Set before the launch so the screen shows loading and drops an old error at once; the
        // events already shown stay until the new ones arrive.
        _uiState.value = _uiState.value.copy(isLoading = true, messageResId = null)
        viewModelScope.launch {
            try {
                val events = gitLab.getUserEvents(userId)
                _uiState.value = _uiState.value.copy(events = events, isLoading = false)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load the user's activity" }
                _uiState.value = _uiState.value.copy(
                    events = emptyList(),
                    isLoading = false,
                    messageResId = Res.string.user_error,
                )
            }
        }
    }
}
