/*
 * Sends push-subscription calls to a backend over one shared Ktor client that encodes request
 * bodies and decodes response bodies as JSON. Each call builds its URL from the current
 * preference, sends a bearer token, and decodes the reply into the declared response type. Non-2xx
 * replies and requests running past 30 seconds throw rather than return.
 */
package com.commit451.gitlab.api

import com.commit451.gitlab.data.Prefs
import com.commit451.zaltavex.shared.NotificationPreferences
import com.commit451.zaltavex.shared.ProjectSubscription
import com.commit451.zaltavex.shared.RefreshTokenRequest
import com.commit451.zaltavex.shared.RefreshTokenResponse
import com.commit451.zaltavex.shared.SubscribeRequest
import com.commit451.zaltavex.shared.SubscribeResponse
import com.commit451.zaltavex.shared.UnsubscribeResponse

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

object ZaltaVexApi {

    /**
     * The default of [Prefs.pushApiUrl], the backend's address.
     */
    const val BASE_URL = "https://push-api.example/"

    /**
     * This is read on every call, so a changed preference applies at once; trimming the trailing
     * slash stops a double slash when paths such as "/v1/subscribe" are appended.
     */
    private val baseUrl: String get() = Prefs.pushApiUrl.trimEnd('/')

    private val client = HttpClient {
        // With this set, a non-2xx status throws a Ktor ResponseException, so callers never get a
        // decoded error body.
        expectSuccess = true
        install(HttpTimeout) {
            // Requests still running after 30 seconds throw HttpRequestTimeoutException.
            requestTimeoutMillis = 30_000
        }
        install(ContentNegotiation) {
            json(JsonProvider.json)
        }
    }

    suspend fun subscribe(
        serverUrl: String,
        projectId: Long,
        fcmToken: String,
        token: String,
        preferences: NotificationPreferences? = null
    ): SubscribeResponse {
        // The reply body is decoded by ContentNegotiation into the function's return type, so a
        // body that does not fit the response type throws.
        return client.post("$baseUrl/v1/subscribe") {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(
                SubscribeRequest(
                    serverUrl,
                    projectId,
                    fcmToken,
                    preferences
                )
            )
        }.body()
    }

    /**
     * Uses the same request body as subscribe, with preferences left at the SubscribeRequest
     * constructor's default.
     */
    suspend fun unsubscribe(
        serverUrl: String,
        projectId: Long,
        fcmToken: String,
        token: String
    ): UnsubscribeResponse {
        return client.post("$baseUrl/v1/unsubscribe") {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(
                SubscribeRequest(
                    serverUrl,
                    projectId,
                    fcmToken
                )
            )
        }.body()
    }

    /**
     * Sends the new FCM token together with the given subscriptions; with the default, the list is
     * sent empty.
     */
    suspend fun refreshToken(
        serverUrl: String,
        newFcmToken: String,
        token: String,
        subscriptions: List<ProjectSubscription> = emptyList()
    ): RefreshTokenResponse {
        return client.post("$baseUrl/v1/refresh-token") {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(
                RefreshTokenRequest(
                    serverUrl,
                    newFcmToken,
                    subscriptions
                )
            )
        }.body()
    }
}
