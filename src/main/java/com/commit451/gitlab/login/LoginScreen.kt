/*
 * Shows the GitLab sign-in form. Content gets a LoginViewModel from the app graph, collects its UI
 * state and passes that state, along with callbacks into the view model, to LoginScreenContent.
 * When the state reports a successful login, the form is no longer drawn and an account-switch
 * event is posted instead.
 */
package com.commit451.gitlab.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.AccountSwitchEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.navigation.GitLabUriHandler

data class LoginScreen(
    val showClose: Boolean = false
) : Screen {

    /**
     * The data class toString includes showClose, so two instances with the same flag get the same
     * key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // viewModel() reuses a LoginViewModel already held by the current store owner, so the
        // initializer reads graph.loginViewModel only when none is stored yet.
        val viewModel = viewModel<LoginViewModel>(factory = viewModelFactory {
            initializer {
                graph.loginViewModel
            }
        })

        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        val uiState by viewModel.uiState.collectAsState()

        if (uiState.loginSuccess) {
            LaunchedEffect(Unit) {
                // The signed-in account is the current one now: as on an account switch, the
                // navigator restarts from LaunchScreen, which clears the back stack (Back cannot
                // return to login) and opens the start screen, then a link that waited for sign-in,
                // with view models built for this account.
                EventBus.post(AccountSwitchEvent)
            }
            // Returning early draws nothing for this composition while the account-switch event is
            // handled.
            return
        }

        // Keying remember on the view model keeps the same function reference across
        // recompositions, so LoginScreenContent gets a stable argument.
        val onUrlChanged = remember(viewModel) { viewModel::onUrlChanged }
        val onTokenChanged = remember(viewModel) { viewModel::onTokenChanged }
        val onLoginClick = remember(viewModel) { viewModel::onLoginClick }
        val onInfoClick = remember(viewModel) { viewModel::onInfoClick }
        val onInfoDialogDismiss = remember(viewModel) { viewModel::onInfoDialogDismiss }
        // The view model is told first, then accessTokenUrl is read; when it is null, nothing
        // opens. A GitLabUriHandler opens it with openExternal, any other handler with openUri.
        val onInfoDialogCreateToken: () -> Unit = {
            viewModel.onInfoDialogCreateToken()
            viewModel.accessTokenUrl?.let { url ->
                if (uriHandler is GitLabUriHandler) {
                    uriHandler.openExternal(url)
                } else {
                    uriHandler.openUri(url)
                }
            }
        }
        val onErrorMessageDismissed = remember(viewModel) { viewModel::onErrorMessageDismissed }

        LoginScreenContent(
            uiState = uiState,
            showClose = showClose,
            onCloseClick = { navigator.pop() },
            onUrlChanged = onUrlChanged,
            onTokenChanged = onTokenChanged,
            onLoginClick = onLoginClick,
            onInfoClick = onInfoClick,
            onInfoDialogDismiss = onInfoDialogDismiss,
            onInfoDialogCreateToken = onInfoDialogCreateToken,
            onErrorMessageDismissed = onErrorMessageDismissed,
        )
    }
}
