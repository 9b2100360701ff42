/*
 * Builds the debug page's state once, when the view model is created, from the session's current
 * account and the installed package's version name.
 */
package com.commit451.gitlab.debug

import androidx.lifecycle.ViewModel
import com.commit451.gitlab.App
import com.commit451.gitlab.session.SessionManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Inject
class DebugViewModel(
    sessionManager: SessionManager
) : ViewModel() {

    /**
     * The account is read only when the session is initialized; otherwise the server and username
     * stay null.
     */
    private val account = if (sessionManager.isInitialized) sessionManager.currentAccount else null

    private val _uiState = MutableStateFlow(
        DebugState(
            serverUrl = account?.serverUrl,
            username = account?.username,
            appVersion = App.get().let { context ->
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }
        )
    )
    val uiState: StateFlow<DebugState> = _uiState.asStateFlow()
}
