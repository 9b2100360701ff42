/*
 * Holds the login form as one LoginState flow and drives each sign-in attempt. onLoginClick checks
 * the trimmed URL, then the token, and only then launches a request through a Ktor client built
 * for the new account and closed straight after. Success sets loginSuccess. Failure maps 401 and
 * 404 to their own messages, and everything else to a general one carrying the exception text.
 */
package com.commit451.gitlab.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabFactory
import com.commit451.gitlab.api.KtorClientFactory
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.session.SessionManager
import dev.zacsweers.metro.Inject
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import java.net.URI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.login_404_error
import zaltavex.composeapp.generated.resources.login_error
import zaltavex.composeapp.generated.resources.login_input_error
import zaltavex.composeapp.generated.resources.login_unauthorized
import zaltavex.composeapp.generated.resources.not_a_valid_url
import zaltavex.composeapp.generated.resources.required_field
import zaltavex.composeapp.generated.resources.url_must_use_http_or_https

/**
 * Signs in with a server URL and a personal access token: the token is checked by loading the
 * current user, then the account is stored, made current and set on the session.
 */
@Inject
class LoginViewModel(
    private val sessionManager: SessionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginState())
    val uiState: StateFlow<LoginState> = _uiState.asStateFlow()

    /**
     * The page of the server typed in where a personal access token is created; null while the
     * URL is not valid.
     */
    val accessTokenUrl: String?
        get() {
            // Uses the same trimmed URL and check as login. Trailing slashes are stripped first,
            // so a URL ending in "/" gets no double slash before the path.
            val url = _uiState.value.url.trim()
            if (urlError(url) != null) return null
            return url.trimEnd('/') + "/-/user_settings/personal_access_tokens"
        }

    /**
     * Typing clears the URL error; it is checked again only on login.
     */
    fun onUrlChanged(url: String) {
        _uiState.update { it.copy(url = url, urlErrorRes = null) }
    }

    fun onTokenChanged(token: String) {
        _uiState.update { it.copy(token = token) }
    }

    fun onInfoClick() {
        _uiState.update { it.copy(showInfoDialog = true) }
    }

    fun onInfoDialogDismiss() {
        _uiState.update { it.copy(showInfoDialog = false) }
    }

    fun onInfoDialogCreateToken() {
        // Only closes the dialog; nothing here reads accessTokenUrl.
        _uiState.update { it.copy(showInfoDialog = false) }
    }

    fun onErrorMessageDismissed() {
        _uiState.update { it.copy(messageResId = null, errorDetails = null) }
    }

    fun onLoginClick() {
        val state = _uiState.value
        // Ignores taps while a sign-in is running.
        if (state.isLoading) return
        val url = state.url.trim()
        val token = state.token.trim()
        // URL problems are shown under the field and stop here before the token is looked at. An
        // empty token goes to the error dialog instead.
        val urlError = urlError(url)
        if (urlError != null) {
            _uiState.update { it.copy(urlErrorRes = urlError) }
            return
        }
        if (token.isEmpty()) {
            _uiState.update { it.copy(messageResId = Res.string.login_input_error, errorDetails = null) }
            return
        }
        _uiState.update {
            it.copy(isLoading = true, urlErrorRes = null, messageResId = null, errorDetails = null)
        }
        viewModelScope.launch {
            val account = Account(serverUrl = url, privateToken = token)
            try {
                // A client is made for each attempt and closed in finally, whether getThisUser
                // returns or throws.
                val client = KtorClientFactory.create(account)
                val user = try {
                    GitLabFactory.createGitLab(account, client).getThisUser()
                } finally {
                    client.close()
                }
                val signedIn = account.copy(username = user.username)
                Prefs.addOrUpdateAccount(signedIn)
                Prefs.currentAccount = signedIn
                sessionManager.setAccount(signedIn)
                _uiState.update { it.copy(isLoading = false, loginSuccess = true) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.e(e) { "Login failed" }
                // A status exists only for a ClientRequestException, which Ktor raises for 4xx
                // responses. Network or parsing errors leave it null and fall to the general
                // message with details.
                val status = (e as? ClientRequestException)?.response?.status
                _uiState.update {
                    when (status) {
                        HttpStatusCode.Unauthorized ->
                            it.copy(isLoading = false, messageResId = Res.string.login_unauthorized)
                        HttpStatusCode.NotFound ->
                            it.copy(isLoading = false, messageResId = Res.string.login_404_error)
                        else ->
                            it.copy(isLoading = false, messageResId = Res.string.login_error, errorDetails = e.message)
                    }
                }
            }
        }
    }

    private fun urlError(url: String) = when {
        url.isEmpty() -> Res.string.required_field
        !url.lowercase().startsWith("http://") && !url.lowercase().startsWith("https://") ->
            Res.string.url_must_use_http_or_https
        !isValidUrl(url) -> Res.string.not_a_valid_url
        else -> null
    }

    private fun isValidUrl(url: String): Boolean = try {
        // URI throws on malformed syntax, which counts as invalid. A URL it parses without a host
        // is invalid too.
        !URI(url).host.isNullOrBlank()
    } catch (e: Exception) {
        false
    }
}
