/*
 * Reads the app's own versionName from the package manager once, while the view model is
 * constructed, and exposes it read-only as AboutState; nothing updates it afterwards.
 */
package com.commit451.gitlab.about

import androidx.lifecycle.ViewModel
import com.commit451.gitlab.App
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Inject
class AboutViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(
        AboutState(
            appVersion = App.get().let { context ->
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }
        )
    )
    val uiState: StateFlow<AboutState> = _uiState.asStateFlow()
}
