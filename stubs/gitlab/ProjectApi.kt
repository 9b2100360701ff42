// The stand-in's endpoints of one project and its lists: the project (by id or path), the repository tree and
// files (the README), issues, merge requests, pipelines, jobs, job artifacts (download and delete), milestones, and
// starring.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*
import java.util.Base64

fun Route.projectApi(store: Store) {
    get("/projects/{id}") {
        val p = call.project(store)
        val me = call.user.long("id")
        fun access(level: Long?) = level?.let { buildJsonObject { put("access_level", it) } } ?: JsonNull
        val projectAccess = store.first("project_members") { it.long("project_id") == p.long("id") && it.long("user_id") == me }
        call.respondJson(JsonObject(p + ("permissions" to buildJsonObject {
            put("project_access", access(projectAccess?.long("access_level")))
            put("group_access", access(groupAccess(store, p, me)))
        })))
    }

    get("/projects/{id}/repository/tree") {
        val p = call.project(store)
        val q = call.request.queryParameters
        // The recursive query parameter, which GitLab accepts to list the whole subtree, is
        // ignored here: only the direct children of path are listed.
        val dir = q["path"]?.trim('/')?.takeIf { it.isNotEmpty() }?.let { "$it/" } ?: ""
        val entries = files(store, p, q["ref"]).map { it.str("file_path") }.filter { it.startsWith(dir) }
            .map { path -> path.removePrefix(dir).substringBefore('/').let { it to (it != path.removePrefix(dir)) } }
            .distinct().sortedWith(compareBy({ !it.second }, { it.first }))
            .map { (name, isTree) ->
                buildJsonObject {
                    // GitLab gives each entry's git object sha as its id; here the id is the hex
                    // hash code of the entry's path.
                    put("id", Integer.toHexString((dir + name).hashCode())); put("name", name)
                    put("type", if (isTree) "tree" else "blob"); put("path", dir + name)
                    put("mode", if (isTree) "040000" else "100644")
                }
            }
        call.respondPage(entries)
    }

    get("/projects/{id}/repository/files/{path}") {
        val p = call.project(store)
        val ref = call.request.queryParameters["ref"] ?: badRequest("ref is missing")
        val path = call.parameters["path"]!!
        val file = files(store, p, ref).firstOrNull { it.str("file_path") == path }
            ?: throw ApiException(HttpStatusCode.NotFound, "404 File Not Found")
        val bytes = file.str("content_base64").takeIf { it.isNotEmpty() }?.let { Base64.getDecoder().decode(it) } ?: file.str("content").toByteArray()
        // The answer lacks blob_id, commit_id, last_commit_id and content_sha256, which GitLab
        // includes for a repository file.
        call.respondJson(buildJsonObject {
            put("file_name", path.substringAfterLast('/')); put("file_path", path); put("size", bytes.size)
            put("encoding", "base64"); put("content", Base64.getEncoder().encodeToString(bytes)); put("ref", ref)
        })
    }

    get("/projects/{id}/issues") {
        val state = call.request.queryParameters["state"]
        call.respondPage(ofProject(store, "issues", call.project(store)) { state == null || state == "all" || it.str("state") == state })
    }

    get("/projects/{id}/merge_requests") {
        val state = call.request.queryParameters["state"]
        call.respondPage(ofProject(store, "merge_requests", call.project(store)) { state == null || state == "all" || it.str("state") == state })
    }

    get("/projects/{id}/pipelines") {
        val finished = setOf("success", "failed", "canceled", "skipped")
        val scope = call.request.queryParameters["scope"]
        call.respondPage(ofProject(store, "pipelines", call.project(store)) {
            when (scope) {
                null -> true
                "finished" -> it.str("status") in finished
                "branches" -> !it.bool("tag")
                "tags" -> it.bool("tag")
                "running", "pending" -> it.str("status") == scope
                else -> badRequest("scope does not have a valid value")
            }
        })
    }

    get("/projects/{id}/jobs") {
        val q = call.request.queryParameters
        val scopes = q.getAll("scope").orEmpty() + q.getAll("scope[]").orEmpty()
        call.respondPage(ofProject(store, "jobs", call.project(store)) { scopes.isEmpty() || it.str("status") in scopes })
    }

    /** The job's artifacts archive. */
    get("/projects/{id}/jobs/{job_id}/artifacts") {
        val file = job(store, call).let { it["artifacts_file"] as? JsonObject } ?: notFound()
        // The body is that many zero bytes, not a real archive as GitLab serves.
        call.respondBytes(ByteArray(file.long("size")?.toInt() ?: 0), ContentType.Application.OctetStream)
    }

    delete("/projects/{id}/jobs/{job_id}/artifacts") {
        dropArtifacts(store, job(store, call))
        call.respond(HttpStatusCode.NoContent)
    }

    /** GitLab deletes the artifacts of every job of the project in the background and answers 202 at once. */
    delete("/projects/{id}/artifacts") {
        ofProject(store, "jobs", call.project(store)).forEach { dropArtifacts(store, it) }
        call.respondJson(buildJsonObject { put("message", "202 Accepted") }, HttpStatusCode.Accepted)
    }

    post("/projects/{id}/star") { star(store, call, star = true) }

    post("/projects/{id}/unstar") { star(store, call, star = false) }

    get("/projects/{id}/milestones") {
        val q = call.request.queryParameters
        val state = q["state"]
        val iids = q.getAll("iids[]").orEmpty().mapNotNull { it.toLongOrNull() }
        // GitLab also filters milestones by title and search; those parameters are ignored here.
        call.respondPage(ofProject(store, "milestones", call.project(store)) {
            (state == null || it.str("state") == state) && (iids.isEmpty() || it.long("iid") in iids)
        })
    }
}

/**
 * The project named by the path parameter [name]: a numeric id or the URL-encoded path (`alice%2Fdemo`).
 * A private project the caller is no member of is a 404, as GitLab answers.
 */
fun ApplicationCall.project(store: Store, name: String = "id"): JsonObject {
    val key = parameters[name] ?: notFound()
    val p = key.toLongOrNull()?.let { store.find("projects", it) }
        ?: store.first("projects") { it.str("path_with_namespace").equals(key, ignoreCase = true) }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Project Not Found")
    val me = user.long("id")
    val member = store.first("project_members") { it.long("project_id") == p.long("id") && it.long("user_id") == me } != null
    if (p.str("visibility") == "private" && !member && groupAccess(store, p, me) == null) {
        throw ApiException(HttpStatusCode.NotFound, "404 Project Not Found")
    }
    return p
}

/** The user's highest access level in the project's group or the groups above it; null for none. */
private fun groupAccess(store: Store, project: JsonObject, userId: Long?): Long? {
    val namespace = project["namespace"] as? JsonObject ?: return null
    if (namespace.str("kind") != "group") return null
    var groupId = namespace.long("id")
    var best: Long? = null
    while (groupId != null) {
        store.first("group_members") { it.long("group_id") == groupId && it.long("user_id") == userId }
            ?.long("access_level")?.let { best = maxOf(best ?: 0, it) }
        groupId = store.find("groups", groupId)?.long("parent_id")
    }
    return best
}

/** The entities of [name] that belong to [project], newest first, as GitLab lists them by default. */
private fun ofProject(store: Store, name: String, project: JsonObject, filter: (JsonObject) -> Boolean = { true }) =
    store.list(name) { it.long("project_id") == project.long("id") && filter(it) }.sortedByDescending { it.long("id") }

/** The files of the project at [ref] (its default branch when null). */
private fun files(store: Store, project: JsonObject, ref: String?) =
    ofProject(store, "repository_files", project) { it.str("ref") == (ref ?: project.str("default_branch")) }

/** Stars or unstars the project for the caller: 201 with the project and its new star_count, or 304 when nothing changes. */
private suspend fun star(store: Store, call: ApplicationCall, star: Boolean) {
    val p = call.project(store)
    val me = call.user.long("id")
    val existing = store.first("stars") { it.long("user_id") == me && it.long("project_id") == p.long("id") }
    if ((existing != null) == star) return call.respond(HttpStatusCode.NotModified)
    if (star) store.insert("stars", buildJsonObject { put("project_id", p.long("id")); put("user_id", me) })
    else store.delete("stars", existing!!.long("id")!!)
    val count = (p.long("star_count") ?: 0) + if (star) 1 else -1
    call.respondJson(store.update("projects", p.long("id")!!, buildJsonObject { put("star_count", count) })!!, HttpStatusCode.Created)
}

private fun job(store: Store, call: ApplicationCall): JsonObject {
    val projectId = call.project(store).long("id")
    return store.find("jobs", call.idParam("job_id"))?.takeIf { it.long("project_id") == projectId } ?: notFound()
}

private fun dropArtifacts(store: Store, job: JsonObject) {
    store.update("jobs", job.long("id")!!, buildJsonObject { put("artifacts_file", JsonNull); put("artifacts", JsonArray(emptyList())) })
}
