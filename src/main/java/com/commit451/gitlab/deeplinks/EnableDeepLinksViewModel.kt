/*
 * Exposes the signed-in account's server host as fixed UI state, computed once when the view model
 * is built.
 */
package com.commit451.gitlab.deeplinks

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.commit451.gitlab.session.SessionManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Inject
class EnableDeepLinksViewModel(
    sessionManager: SessionManager
) : ViewModel() {

    /**
     * Without an initialized session the host stays null, and nothing updates it after a later
     * sign-in.
     */
    private val serverUrl = if (sessionManager.isInitialized) sessionManager.currentAccount.serverUrl else null

    private val _uiState = MutableStateFlow(
        EnableDeepLinksState(host = serverUrl?.let { Uri.parse(it).host })
    )
    val uiState: StateFlow<EnableDeepLinksState> = _uiState.asStateFlow()
}
