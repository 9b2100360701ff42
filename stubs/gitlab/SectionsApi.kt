// The stand-in's endpoints of a project's sections: commits (of a ref, one commit, its diff), branches, tags, raw
// repository files, wiki pages, snippets (their raw content, per file too) and snippet notes, the project's events,
// and its members (list with inherited ones, add). The tree and base64 files are in ProjectApi.kt.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*
import java.time.Instant
import java.util.Base64

fun Route.sectionsApi(store: Store) {
    route("/projects/{id}") {
        /** The commits reachable from the ref (the default branch when none is given), newest first. */
        get("/repository/commits") {
            val p = call.project(store)
            val head = refCommit(store, p, call.request.queryParameters["ref_name"] ?: p.str("default_branch"))
                ?: throw ApiException(HttpStatusCode.NotFound, "404 Reference Not Found")
            call.respondPage(history(store, p, head).map { commitJson(it, p) })
        }

        get("/repository/commits/{sha}") {
            val p = call.project(store)
            call.respondJson(commitJson(refCommit(store, p, call.parameters["sha"]!!) ?: commitNotFound(), p))
        }

        get("/repository/commits/{sha}/diff") {
            val p = call.project(store)
            val commit = refCommit(store, p, call.parameters["sha"]!!) ?: commitNotFound()
            call.respondPage((commit["diffs"] as? JsonArray).orEmpty())
        }

        get("/repository/branches") {
            val p = call.project(store)
            call.respondPage(ofProject(store, "repository_branches", p).sortedBy { it.str("name") }.map { b ->
                buildJsonObject {
                    put("name", b.str("name")); put("default", b.str("name") == p.str("default_branch"))
                    // merged is always false here, whereas GitLab reports whether the branch is
                    // merged into the default branch.
                    put("protected", b.bool("protected")); put("merged", false)
                    put("web_url", "${p.str("web_url")}/-/tree/${b.str("name")}")
                    commitOf(store, p, b.str("commit_id"))?.let { put("commit", commitJson(it, p)) }
                }
            })
        }

        get("/repository/tags") {
            val p = call.project(store)
            // Sorted by name descending, whereas GitLab orders tags by last update by default.
            call.respondPage(ofProject(store, "repository_tags", p).sortedByDescending { it.str("name") }.map { t ->
                buildJsonObject {
                    put("name", t.str("name")); put("message", t.str("message")); put("target", t.str("commit_id"))
                    commitOf(store, p, t.str("commit_id"))?.let { put("commit", commitJson(it, p)) }
                }
            })
        }

        /** A repository file's bytes as they are. */
        get("/repository/files/{path}/raw") {
            val p = call.project(store)
            val ref = call.request.queryParameters["ref"] ?: p.str("default_branch")
            val file = store.first("repository_files") {
                it.long("project_id") == p.long("id") && it.str("ref") == ref && it.str("file_path") == call.parameters["path"]
            } ?: throw ApiException(HttpStatusCode.NotFound, "404 File Not Found")
            call.respondBytes(bytesOf(file), ContentType.Text.Plain)
        }

        /** Page titles and slugs; the content only with with_content=1. */
        get("/wikis") {
            val p = call.project(store)
            val withContent = call.request.queryParameters["with_content"] in setOf("1", "true")
            call.respondPage(ofProject(store, "wiki_pages", p).sortedBy { it.str("slug") }.map { wikiJson(it, withContent) })
        }

        get("/wikis/{slug}") {
            val p = call.project(store)
            val page = store.first("wiki_pages") { it.long("project_id") == p.long("id") && it.str("slug") == call.parameters["slug"] }
                ?: throw ApiException(HttpStatusCode.NotFound, "404 Wiki Page Not Found")
            call.respondJson(wikiJson(page, true))
        }

        get("/snippets") {
            val p = call.project(store)
            call.respondPage(ofProject(store, "snippets", p).sortedByDescending { it.long("id") }.map { snippetJson(store, p, it, call) })
        }

        get("/snippets/{snippet_id}") {
            val p = call.project(store)
            call.respondJson(snippetJson(store, p, snippet(store, p, call), call))
        }

        /** As GitLab does for a snippet of several files: the first file's content. */
        get("/snippets/{snippet_id}/raw") {
            val s = snippet(store, call.project(store), call)
            call.respondText(snippetFiles(s).firstOrNull()?.str("content").orEmpty(), ContentType.Text.Plain)
        }

        get("/snippets/{snippet_id}/files/{ref}/{path}/raw") {
            val s = snippet(store, call.project(store), call)
            // The ref path segment is ignored, so the file's stored content is served whatever ref
            // is asked, whereas GitLab serves the file as it is at that ref.
            val file = snippetFiles(s).firstOrNull { it.str("path") == call.parameters["path"] }
                ?: throw ApiException(HttpStatusCode.NotFound, "404 File Not Found")
            call.respondText(file.str("content"), ContentType.Text.Plain)
        }

        get("/snippets/{snippet_id}/notes") {
            val s = snippet(store, call.project(store), call)
            call.respondPage(store.list("snippet_notes") { it.long("snippet_id") == s.long("id") }
                .sortedByDescending { it.str("created_at") }.map { noteJson(store, it) })
        }

        post("/snippets/{snippet_id}/notes") {
            val s = snippet(store, call.project(store), call)
            val body = call.params().str("body").takeIf { it.isNotBlank() } ?: badRequest("body is missing")
            val note = store.insert("snippet_notes", buildJsonObject {
                put("snippet_id", s.long("id")); put("body", body); put("author_id", call.user.long("id"))
                put("created_at", Instant.now().toString()); put("system", false)
            })
            call.respondJson(noteJson(store, note), HttpStatusCode.Created)
        }

        get("/events") {
            val p = call.project(store)
            call.respondPage(store.list("events") { it.long("project_id") == p.long("id") }
                .sortedWith(compareByDescending<JsonObject> { it.str("created_at") }.thenByDescending { it.long("id") }))
        }

        /** Direct members and those inherited from the groups above, each with the highest level; query filters. */
        get("/members/all") {
            val p = call.project(store)
            val query = call.request.queryParameters["query"]?.lowercase()
            call.respondPage(memberLevels(store, p).mapNotNull { (userId, level) -> store.find("users", userId)?.let { it to level } }
                .filter { (u, _) -> query == null || query in u.str("username").lowercase() || query in u.str("name").lowercase() }
                .sortedBy { (u, _) -> u.long("id") }
                .map { (u, level) -> memberJson(u, level) })
        }

        post("/members") {
            val p = call.project(store)
            if ((memberLevels(store, p)[call.user.long("id")] ?: 0) < 40) forbidden()
            val params = call.params()
            val user = params.str("user_id").toLongOrNull()?.let { store.find("users", it) } ?: badRequest("user_id is missing")
            val level = params.str("access_level").toLongOrNull()?.takeIf { it in setOf(10L, 20L, 30L, 40L, 50L) }
                ?: badRequest("access_level does not have a valid value")
            if (store.first("project_members") { it.long("project_id") == p.long("id") && it.long("user_id") == user.long("id") } != null) {
                throw ApiException(HttpStatusCode.Conflict, "Member already exists")
            }
            store.insert("project_members", buildJsonObject {
                put("project_id", p.long("id")); put("user_id", user.long("id")); put("access_level", level)
            })
            call.respondJson(memberJson(user, level), HttpStatusCode.Created)
        }
    }
}

private fun commitNotFound(): Nothing = throw ApiException(HttpStatusCode.NotFound, "404 Commit Not Found")

private fun ofProject(store: Store, name: String, project: JsonObject) = store.list(name) { it.long("project_id") == project.long("id") }

/** A commit by full or short sha. */
private fun commitOf(store: Store, project: JsonObject, sha: String): JsonObject? = sha.takeIf { it.length >= 7 }?.let {
    store.first("repository_commits") { c -> c.long("project_id") == project.long("id") && c.str("id").startsWith(sha) }
}

/** The commit a branch or tag name points at, or the commit of that sha. */
private fun refCommit(store: Store, project: JsonObject, ref: String): JsonObject? {
    val named = store.first("repository_branches") { it.long("project_id") == project.long("id") && it.str("name") == ref }
        ?: store.first("repository_tags") { it.long("project_id") == project.long("id") && it.str("name") == ref }
    return commitOf(store, project, named?.str("commit_id") ?: ref)
}

/** [head] and every commit reachable through its parents, newest first. */
private fun history(store: Store, project: JsonObject, head: JsonObject): List<JsonObject> {
    val seen = linkedMapOf<String, JsonObject>()
    val todo = ArrayDeque(listOf(head))
    while (todo.isNotEmpty()) {
        val c = todo.removeFirst()
        if (seen.put(c.str("id"), c) != null) continue
        (c["parent_ids"] as? JsonArray).orEmpty().mapNotNullTo(todo) { commitOf(store, project, it.jsonPrimitive.content) }
    }
    return seen.values.sortedByDescending { it.str("created_at") }
}

private fun commitJson(c: JsonObject, project: JsonObject) = buildJsonObject {
    c.filterKeys { it !in setOf("project_id", "diffs") }.forEach { (k, v) -> put(k, v) }
    put("short_id", c.str("id").take(8))
    put("title", c.str("message").substringBefore('\n'))
    put("web_url", "${project.str("web_url")}/-/commit/${c.str("id")}")
}

private fun bytesOf(file: JsonObject): ByteArray =
    file.str("content_base64").takeIf { it.isNotEmpty() }?.let { Base64.getDecoder().decode(it) } ?: file.str("content").toByteArray()

private fun wikiJson(page: JsonObject, withContent: Boolean) = buildJsonObject {
    put("slug", page.str("slug")); put("title", page.str("title")); put("format", page.str("format").ifEmpty { "markdown" })
    if (withContent) put("content", page.str("content"))
}

private fun snippet(store: Store, project: JsonObject, call: ApplicationCall): JsonObject =
    store.find("snippets", call.idParam("snippet_id"))?.takeIf { it.long("project_id") == project.long("id") }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Snippet Not Found")

private fun snippetFiles(s: JsonObject) = (s["files"] as? JsonArray).orEmpty().map { it.jsonObject }

private fun snippetJson(store: Store, project: JsonObject, s: JsonObject, call: ApplicationCall) = buildJsonObject {
    val api = "${call.base}api/v4/projects/${project.long("id")}/snippets/${s.long("id")}"
    s.filterKeys { it !in setOf("files", "author_id") }.forEach { (k, v) -> put(k, v) }
    put("file_name", snippetFiles(s).firstOrNull()?.str("path"))
    put("files", JsonArray(snippetFiles(s).map { f ->
        buildJsonObject { put("path", f.str("path")); put("raw_url", "$api/files/main/${f.str("path").encodeURLParameter()}/raw") }
    }))
    put("author", userJson(store, s.long("author_id")))
    put("web_url", "${project.str("web_url")}/-/snippets/${s.long("id")}")
    put("raw_url", "$api/raw")
}

private fun noteJson(store: Store, n: JsonObject) = buildJsonObject {
    put("id", n.long("id")); put("body", n.str("body")); put("author", userJson(store, n.long("author_id")))
    put("created_at", n.str("created_at")); put("updated_at", n.str("created_at")); put("system", n.bool("system"))
    put("noteable_type", "Snippet"); put("noteable_id", n.long("snippet_id"))
}

private val PUBLIC = listOf("id", "username", "name", "state", "locked", "avatar_url", "web_url")

private fun userJson(store: Store, id: Long?): JsonElement =
    id?.let { store.find("users", it) }?.let { u -> JsonObject(u.filterKeys { it in PUBLIC }) } ?: JsonNull

private fun memberJson(u: JsonObject, level: Long) = JsonObject(u.filterKeys { it in PUBLIC } + ("access_level" to JsonPrimitive(level)))

/** User id to access level: the project's own members and those of its group and the groups above it. */
private fun memberLevels(store: Store, project: JsonObject): Map<Long, Long> {
    val levels = mutableMapOf<Long, Long>()
    fun add(m: JsonObject) {
        val user = m.long("user_id") ?: return
        levels[user] = maxOf(levels[user] ?: 0, m.long("access_level") ?: 0)
    }
    store.list("project_members") { it.long("project_id") == project.long("id") }.forEach(::add)
    var groupId = (project["namespace"] as? JsonObject)?.takeIf { it.str("kind") == "group" }?.long("id")
    while (groupId != null) {
        store.list("group_members") { it.long("group_id") == groupId }.forEach(::add)
        groupId = store.find("groups", groupId)?.long("parent_id")
    }
    return levels
}
