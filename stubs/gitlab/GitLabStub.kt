// GitLabStub: a small in-memory stand-in for the GitLab REST API v4, for tests and local runs.
// It is not GitLab: it serves a few endpoints from data loaded out of the files in seed/, with GitLab's v4
// field names, auth headers, error bodies and paging headers, so a client can be run against it.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.cio.*
import io.ktor.server.engine.*
import io.ktor.server.request.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import io.ktor.util.*
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.*
import java.nio.file.Files
import java.nio.file.Path

class GitLabStub(private val seed: Path = Path.of("stubs/gitlab/seed")) {
    /** Every *.json file of the seed folder, one per area of the API; arrays of the same name are joined. */
    val store = Store(Files.list(seed).use { files -> files.filter { it.toString().endsWith(".json") }.sorted().toList() }
        .map { Json.parseToJsonElement(Files.readString(it)).jsonObject }
        .fold(JsonObject(emptyMap())) { all, part -> JsonObject(all + part.mapValues { (k, v) -> join(all[k], v) }) })
    private var server: EmbeddedServer<*, *>? = null
    private var port = 0

    /** "http://127.0.0.1:PORT/" once started. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): GitLabStub = apply {
        val s = embeddedServer(CIO, host = "127.0.0.1", port = port) { module(store, seed) }.start(wait = false)
        server = s
        this.port = runBlocking { s.engine.resolvedConnectors().first().port }
    }

    fun stop() { server?.stop(100, 1000); server = null }
}

private fun join(a: JsonElement?, b: JsonElement): JsonElement = when {
    a is JsonArray && b is JsonArray -> JsonArray(a + b)
    a is JsonObject && b is JsonObject -> JsonObject(a + b)
    else -> b
}

/** Every area of the API is one `Route.xxxApi(store)` function (its own file), hooked in here. */
private fun Application.module(store: Store, seed: Path) {
    intercept(ApplicationCallPipeline.Plugins) {
        try { proceed() } catch (e: ApiException) { call.respondJson(e.body, e.status) }
    }
    routing {
        route("/api/v4") {
            install(authPlugin(store))
            usersApi(store)
            pipelineApi(store)
            projectApi(store)
            screensApi(store)
            sectionsApi(store)
            listsApi(store)
            issuesApi(store)
            mrApi(store)
        }
        feedApi(store)
        filesApi(store, seed)
        route("{...}") { handle { notFound() } }
    }
}

// ---- Areas of the API ----

private val PUBLIC_USER = listOf("id", "username", "name", "state", "locked", "avatar_url", "web_url")
private val SELF_ONLY = setOf("email", "is_admin", "can_create_group", "can_create_project", "projects_limit",
    "two_factor_enabled", "confirmed_at", "last_sign_in_at", "current_sign_in_at", "identities", "external",
    "theme_id", "color_scheme_id", "private_profile")

fun Route.usersApi(store: Store) {
    get("/user") { call.respondJson(call.user) }
    get("/users") {
        val q = call.request.queryParameters
        val users = store.list("users") { u ->
            val search = q["search"]?.lowercase()
            (q["username"] == null || u.str("username").equals(q["username"], ignoreCase = true)) &&
                (search == null || search in u.str("username").lowercase() || search in u.str("name").lowercase() ||
                    search == u.str("email").lowercase())
        }
        call.respondPage(users.sortedByDescending { it.long("id") }.map { u -> JsonObject(u.filterKeys { it in PUBLIC_USER }) })
    }
    get("/users/{id}") {
        val u = store.find("users", call.idParam()) ?: notFound()
        val full = call.user["id"] == u["id"] || call.user.bool("is_admin")
        call.respondJson(if (full) u else JsonObject(u.filterKeys { it !in SELF_ONLY }))
    }
}

// ---- Store: named collections of JsonObject, as in the seed files ----

/** Arrays in the seed become collections (entities with a numeric "id"); objects (e.g. "tokens") stay maps. */
class Store(seed: JsonObject) {
    private val collections = mutableMapOf<String, MutableList<JsonObject>>()
    private val maps = mutableMapOf<String, JsonObject>()
    private val lastIds = mutableMapOf<String, Long>()

    init {
        for ((name, v) in seed) when (v) {
            is JsonArray -> collections[name] = v.mapTo(mutableListOf()) { it.jsonObject }
            is JsonObject -> maps[name] = v
            else -> {}
        }
    }

    @Synchronized fun map(name: String): JsonObject = maps[name] ?: JsonObject(emptyMap())
    @Synchronized fun list(name: String, filter: (JsonObject) -> Boolean = { true }): List<JsonObject> =
        collections[name].orEmpty().filter(filter)
    @Synchronized fun first(name: String, filter: (JsonObject) -> Boolean): JsonObject? = collections[name]?.firstOrNull(filter)
    fun find(name: String, id: Long): JsonObject? = first(name) { it.long("id") == id }

    /** Adds [fields] with the next free id (ids are never reused) and returns the stored entity. */
    @Synchronized fun insert(name: String, fields: JsonObject): JsonObject {
        val all = collections.getOrPut(name) { mutableListOf() }
        val id = maxOf(lastIds[name] ?: 0, all.maxOfOrNull { it.long("id") ?: 0 } ?: 0) + 1
        lastIds[name] = id
        return JsonObject(mapOf("id" to JsonPrimitive(id)) + (fields - "id")).also { all += it }
    }

    /** Merges [fields] into the entity; returns the updated entity, or null if there is none. */
    @Synchronized fun update(name: String, id: Long, fields: JsonObject): JsonObject? {
        val all = collections[name] ?: return null
        val i = all.indexOfFirst { it.long("id") == id }.takeIf { it >= 0 } ?: return null
        return JsonObject(all[i] + (fields - "id")).also { all[i] = it }
    }

    @Synchronized fun delete(name: String, id: Long): Boolean = collections[name]?.removeIf { it.long("id") == id } == true

    @Synchronized fun putIn(name: String, key: String, value: JsonElement) { maps[name] = JsonObject(map(name) + (key to value)) }
}

fun JsonObject.str(key: String): String = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: ""
fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull
fun JsonObject.bool(key: String): Boolean = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false

// ---- Auth: Private-Token or Authorization: Bearer, looked up in "tokens" ----

private val CurrentUser = AttributeKey<JsonObject>("CurrentUser")

/** The user the request's token belongs to (on every route under /api/v4). */
val ApplicationCall.user: JsonObject get() = attributes[CurrentUser]

private fun authPlugin(store: Store) = createRouteScopedPlugin("StubAuth") {
    onCall { call ->
        val token = call.request.headers["Private-Token"]
            ?: call.request.headers[HttpHeaders.Authorization]?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()
        val userId = token?.let { store.map("tokens")[it] as? JsonPrimitive }?.longOrNull
        val user = userId?.let { store.find("users", it) } ?: throw ApiException(HttpStatusCode.Unauthorized, "401 Unauthorized")
        call.attributes.put(CurrentUser, user)
    }
}

// ---- Errors, responses, paging ----

class ApiException(val status: HttpStatusCode, val body: JsonObject) : RuntimeException(body.toString()) {
    constructor(status: HttpStatusCode, message: String) : this(status, buildJsonObject { put("message", message) })
}

fun notFound(): Nothing = throw ApiException(HttpStatusCode.NotFound, "404 Not found")
fun forbidden(): Nothing = throw ApiException(HttpStatusCode.Forbidden, "403 Forbidden")
/** GitLab's form for a missing or invalid parameter: 400 {"error": "..."}. */
fun badRequest(error: String): Nothing = throw ApiException(HttpStatusCode.BadRequest, buildJsonObject { put("error", error) })

/** A numeric path parameter; anything else is a 404, as for an id GitLab doesn't hold. */
fun ApplicationCall.idParam(name: String = "id"): Long = parameters[name]?.toLongOrNull() ?: notFound()

/** Request parameters as one JsonObject: query string, then form or JSON body (body wins). */
suspend fun ApplicationCall.params(): JsonObject {
    val query = request.queryParameters.entries().associate { (k, v) -> k to JsonPrimitive(v.first()) }
    val body: Map<String, JsonElement> = when {
        request.contentType().match(ContentType.Application.Json) ->
            receiveText().takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject } ?: emptyMap()
        request.contentType().match(ContentType.Application.FormUrlEncoded) ->
            receiveParameters().entries().associate { (k, v) -> k to JsonPrimitive(v.first()) }
        else -> emptyMap()
    }
    return JsonObject(query + body)
}

/** "http://host:port/" as the client addressed this server. */
val ApplicationCall.base: String get() = "http://${request.headers[HttpHeaders.Host] ?: "127.0.0.1"}/"

/** Responds with [body] as JSON, with "{base}" in strings turned into this server's URL. */
suspend fun ApplicationCall.respondJson(body: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) =
    respondText(withBase(body, base).toString(), ContentType.Application.Json, status)

private fun withBase(e: JsonElement, base: String): JsonElement = when (e) {
    is JsonObject -> JsonObject(e.mapValues { withBase(it.value, base) })
    is JsonArray -> JsonArray(e.map { withBase(it, base) })
    is JsonPrimitive -> if (e.isString && "{base}" in e.content) JsonPrimitive(e.content.replace("{base}", base)) else e
    else -> e
}

/** Responds with one page of [items] (query params page, per_page) and GitLab's paging headers. */
suspend fun ApplicationCall.respondPage(items: List<JsonElement>) {
    val q = request.queryParameters
    val perPage = (q["per_page"]?.toIntOrNull() ?: 20).let { if (it < 1) 20 else minOf(it, 100) }
    val page = maxOf(q["page"]?.toIntOrNull() ?: 1, 1)
    val pages = maxOf(1, (items.size + perPage - 1) / perPage)
    fun link(n: Int) = URLBuilder(base.trimEnd('/') + request.path()).apply {
        parameters.appendAll(q); parameters["page"] = n.toString()
    }.buildString()
    val next = if (page < pages) page + 1 else null
    val prev = if (page > 1) minOf(page - 1, pages) else null
    with(response.headers) {
        append("X-Page", page.toString()); append("X-Per-Page", perPage.toString())
        append("X-Total", items.size.toString()); append("X-Total-Pages", pages.toString())
        append("X-Next-Page", next?.toString() ?: ""); append("X-Prev-Page", prev?.toString() ?: "")
        if (next != null) { // GitLab itself sends first/last on every page; the stub's contract: Link only if there is more
            val rels = listOfNotNull(prev?.let { it to "prev" }, next to "next", 1 to "first", pages to "last")
            append(HttpHeaders.Link, rels.joinToString(", ") { (n, rel) -> "<${link(n)}>; rel=\"$rel\"" })
        }
    }
    respondJson(JsonArray(items.drop((page - 1) * perPage).take(perPage)))
}

/** Starts the stub on args[0] (default 8080) and blocks. */
fun main(args: Array<String>) {
    val stub = GitLabStub().start(args.firstOrNull()?.toInt() ?: 8080)
    Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
    println("GitLab stub listening on ${stub.baseUrl}")
    Thread.currentThread().join()
}
