// PushStub: a small in-memory stand-in for the app's push backend (the server api/ZaltaVexApi talks to), for tests
// and local runs. It is not that server and sends no pushes: it keeps subscriptions per GitLab server, project and
// FCM token, checks each request's Bearer token against the GitLab server the request names (its /api/v4/user and
// the project), and answers with the DTOs of com.commit451.zaltavex.shared. The first subscription of a project
// stands for the project webhook the backend would create, which takes a maintainer; without one it answers 403.
package stubs.push

import com.commit451.zaltavex.shared.NotificationPreferences
import com.commit451.zaltavex.shared.SubscribeRequest
import com.commit451.zaltavex.shared.SubscribeResponse
import com.commit451.zaltavex.shared.UnsubscribeResponse
import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.cio.*
import io.ktor.server.engine.*
import io.ktor.server.request.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.*
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.ConcurrentHashMap

class PushStub {
    data class Key(val serverUrl: String, val projectId: Long, val fcmToken: String)

    /** The subscriptions held, with the events each asked for. */
    val subscriptions: MutableMap<Key, NotificationPreferences?> = ConcurrentHashMap()
    private var server: EmbeddedServer<*, *>? = null
    private var port = 0

    /** "http://127.0.0.1:PORT/" once started. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): PushStub = apply {
        val s = embeddedServer(CIO, host = "127.0.0.1", port = port) { module(subscriptions) }.start(wait = false)
        server = s
        this.port = runBlocking { s.engine.resolvedConnectors().first().port }
    }

    fun stop() { server?.stop(100, 1000); server = null }

    companion object {
        /** The 403 message when the first subscription of a project (its webhook) isn't a maintainer's. */
        const val MAINTAINER_FIRST = "A maintainer of this project has to turn on notifications first"
    }
}

private const val MAINTAINER = 40L
private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
private val http = HttpClient.newHttpClient()

private class Refusal(val status: HttpStatusCode, override val message: String) : RuntimeException(message)

private fun Application.module(subscriptions: MutableMap<PushStub.Key, NotificationPreferences?>) {
    intercept(ApplicationCallPipeline.Plugins) {
        try { proceed() } catch (e: Refusal) {
            call.respondText(buildJsonObject { put("message", e.message) }.toString(), ContentType.Application.Json, e.status)
        }
    }
    routing {
        post("/v1/subscribe") {
            val request = json.decodeFromString<SubscribeRequest>(call.receiveText())
            val access = call.accessLevel(request)
            val isNewWebhook = subscriptions.keys.none { it.serverUrl == request.serverUrl && it.projectId == request.projectId }
            if (isNewWebhook && access < MAINTAINER) {
                throw Refusal(HttpStatusCode.Forbidden, PushStub.MAINTAINER_FIRST)
            }
            subscriptions[PushStub.Key(request.serverUrl, request.projectId, request.fcmToken)] = request.preferences
            call.respondText(json.encodeToString(SubscribeResponse(true, isNewWebhook)), ContentType.Application.Json)
        }
        post("/v1/unsubscribe") {
            val request = json.decodeFromString<SubscribeRequest>(call.receiveText())
            call.accessLevel(request)
            val removed = subscriptions.remove(PushStub.Key(request.serverUrl, request.projectId, request.fcmToken)) != null
            call.respondText(json.encodeToString(UnsubscribeResponse(removed)), ContentType.Application.Json)
        }
    }
}

/** Checks the Bearer token with the GitLab server of [body]; returns the caller's access level to the project. */
private suspend fun ApplicationCall.accessLevel(body: SubscribeRequest): Long {
    val token = request.headers[HttpHeaders.Authorization]?.takeIf { it.startsWith("Bearer ") }?.substring(7)
        ?: throw Refusal(HttpStatusCode.Unauthorized, "Missing token")
    val api = body.serverUrl.trimEnd('/') + "/api/v4"
    suspend fun get(path: String): HttpResponse<String> = http.sendAsync(
        HttpRequest.newBuilder(URI(api + path)).header("Authorization", "Bearer $token").build(),
        HttpResponse.BodyHandlers.ofString(),
    ).await()
    if (get("/user").statusCode() != 200) throw Refusal(HttpStatusCode.Unauthorized, "Invalid token")
    val project = get("/projects/${body.projectId}")
    if (project.statusCode() != 200) throw Refusal(HttpStatusCode.NotFound, "Project not found")
    val permissions = Json.parseToJsonElement(project.body()).jsonObject["permissions"] as? JsonObject
    return listOf("project_access", "group_access").maxOf {
        ((permissions?.get(it) as? JsonObject)?.get("access_level") as? JsonPrimitive)?.longOrNull ?: 0L
    }
}
