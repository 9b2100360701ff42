/*
 * Loads the signed-in user's events from GitLabApi into ActivityFeedState. The first load goes
 * through initOnce in initialize; refresh and retry call loadFeed directly.
 */
package com.commit451.gitlab.activityfeed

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
import zaltavex.composeapp.generated.resources.connection_error_feed

@Inject
class ActivityFeedViewModel(
    private val gitLab: GitLabApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ActivityFeedState())
    val uiState: StateFlow<ActivityFeedState> = _uiState

    private val initOnce = InitOnce()

    fun initialize() {
        initOnce {
            loadFeed()
        }
    }

    fun loadFeed() {
        // The old message is cleared so it does not show while the retry runs.
        _uiState.value = _uiState.value.copy(isLoading = true, messageResId = null)
        viewModelScope.launch {
            try {
                // On success, only events and isLoading change; messageResId was already cleared
                // when the load began.
                val events = gitLab.getEvents()
                _uiState.value = _uiState.value.copy(events = events, isLoading = false)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load activity" }
                // Events are emptied on failure so that the screen's empty-list check shows the
                // connection message with retry, not the old rows.
                _uiState.value = _uiState.value.copy(
                    events = emptyList(),
                    isLoading = false,
                    messageResId = Res.string.connection_error_feed,
                )
            }
        }
    }
}
