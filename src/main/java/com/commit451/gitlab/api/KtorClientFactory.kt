package com.commit451.gitlab.api

import co.touchlab.kermit.Logger
import com.commit451.gitlab.auth.AuthStateManager
import com.commit451.gitlab.model.Account
import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.HttpTimeout
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json

/**
 * Factory for creating configured Ktor HttpClient instances for GitLab API
 */
object KtorClientFactory {

    private const val PRIVATE_TOKEN_HEADER_FIELD = "Private-Token"
    
    /**
     * Create a Ktor HttpClient configured for GitLab API
     *
     * @param account The account containing authentication credentials
     * @param includeAuthInterceptor Whether to include authentication interceptor (default: true)
     * @param includeReauthHandler Whether to emit an unauthorized event on 401 responses (default: false)
     * @param enableLogging Whether to enable request/response logging (default: false)
     * @return Configured HttpClient instance
     */
    fun create(
        account: Account,
        includeAuthInterceptor: Boolean = true,
        includeReauthHandler: Boolean = false,
        enableLogging: Boolean = false
    ): HttpClient {
        return HttpClient {
            // Configure request timeout
            install(HttpTimeout) {
                // 30,000 ms caps the whole call at 30 seconds.
                requestTimeoutMillis = 30_000
            }
            
            // Configure JSON serialization
            install(ContentNegotiation) {
                json(JsonProvider.json)
            }
            
            // Add authentication interceptor
            if (includeAuthInterceptor) {
                install(createAuthPlugin(account))
            }
            
            // Add re-authentication handler
            if (includeReauthHandler) {
                install(createReauthPlugin(account))
            }
            
            // Add logging if enabled
            if (enableLogging) {
                install(Logging) {
                    level = LogLevel.BODY
                }
            }
            
            // Throw on non-2xx responses
            expectSuccess = true
        }
    }
    
    /**
     * Create a plugin that adds authentication headers to requests
     */
    private fun createAuthPlugin(account: Account) = createClientPlugin("GitLabAuth") {
        onRequest { request, _ ->
            val requestUrl = request.url.buildString()
            // With no server URL, only requests whose host and port equal this fallback receive
            // the token.
            val accountServerUrl = account.serverUrl ?: "https://example.com"
            
            // The token is attached only when host and port match the account server, so requests
            // to any other host never carry it; a null token leaves the request unauthenticated.
            if (isSameServer(requestUrl, accountServerUrl)) {
                account.privateToken?.let { token ->
                    request.headers.set(PRIVATE_TOKEN_HEADER_FIELD, token)
                }
            }
        }
    }
    
    /**
     * Create a plugin that handles 401 responses by emitting unauthorized event
     */
    private fun createReauthPlugin(account: Account) = createClientPlugin("GitLabReauth") {
        onResponse { response ->
            if (response.status.value == 401) {
                val requestUrl = response.call.request.url.toString()
                val accountServerUrl = account.serverUrl ?: "https://example.com"
                
                if (isSameServer(requestUrl, accountServerUrl)) {
                    // Skip requests to the session endpoint
                    if (!requestUrl.contains("/session")) {
                        // Only a 401 from the account's own server emits, and the "/session" check
                        // is a substring match on the whole URL, query included.
                        AuthStateManager.emitUnauthorized()
                    }
                }
            }
        }
    }
    
    /**
     * Check if the request URL is for the same server as account base URL
     */
    private fun isSameServer(requestUrl: String, serverUrl: String): Boolean {
        return try {
            val url = Url(requestUrl)
            val baseUrl = Url(serverUrl)
            url.host.lowercase() == baseUrl.host.lowercase() && 
                   url.port == baseUrl.port
        } catch (e: Exception) {
            // If we can't parse the URL, log and assume it's not the same server
            Logger.e(e) { "Failed to compare server URLs" }
            // An unparsable URL counts as a different server, so it gets no token and never
            // triggers the unauthorized event.
            false
        }
    }
}
