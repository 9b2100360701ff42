// The stand-in's endpoints of issues and what hangs on them: one issue (read, create, edit, close and reopen through
// state_event, delete), its notes and their award emoji, the project's labels, one milestone (read, create, edit,
// close and activate) with its issues, and file uploads; outside the API, the uploaded files and the seed's own files
// (avatars) that the answers link. The lists of issues and milestones are in ProjectApi.kt.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.http.content.*
import io.ktor.server.application.*
import io.ktor.server.request.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import io.ktor.utils.io.*
import kotlinx.io.readByteArray
import kotlinx.serialization.json.*
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.util.Base64
import java.util.UUID

private val PUBLIC_FIELDS = listOf("id", "username", "name", "state", "avatar_url", "web_url")
private val IMAGE = Regex("""\.(png|jpe?g|gif|webp|svg|bmp|ico)$""", RegexOption.IGNORE_CASE)

fun Route.issuesApi(store: Store) {
    route("/projects/{id}") {
        get("/issues/{issue_iid}") { call.respondJson(store.issueJson(store.issue(call))) }

        post("/issues") {
            val p = call.project(store)
            val params = call.params()
            val title = params.str("title").takeIf { it.isNotBlank() } ?: badRequest("title is missing")
            // The next iid is one past the highest iid still stored for the project, so deleting
            // the newest issue lets this stub hand its iid out again, unlike GitLab, which never
            // reuses an issue's iid.
            val iid = (store.list("issues") { it.long("project_id") == p.long("id") }.maxOfOrNull { it.long("iid") ?: 0 } ?: 0) + 1
            val now = now()
            val issue = store.insert("issues", buildJsonObject {
                put("iid", iid); put("project_id", p.long("id")); put("title", title)
                put("description", params.str("description")); put("state", "opened")
                put("author", publicUser(call.user)); put("labels", JsonArray(emptyList()))
                put("created_at", now); put("updated_at", now); put("closed_at", JsonNull)
                put("web_url", "${p.str("web_url")}/-/issues/$iid")
            })
            val created = store.update("issues", issue.long("id")!!, store.edits(p, params))!!
            call.respondJson(store.issueJson(created), HttpStatusCode.Created)
        }

        put("/issues/{issue_iid}") {
            val issue = store.issue(call)
            val params = call.params()
            if (params.isEmpty()) badRequest("title, description, assignee_ids, milestone_id, labels, state_event are missing, at least one parameter must be provided")
            if ("title" in params && params.str("title").isBlank()) badRequest("title is empty")
            val changes = store.edits(call.project(store), params).toMutableMap()
            when (params.str("state_event")) {
                "" -> {}
                "close" -> { changes["state"] = JsonPrimitive("closed"); changes["closed_at"] = JsonPrimitive(now()) }
                "reopen" -> { changes["state"] = JsonPrimitive("opened"); changes["closed_at"] = JsonNull }
                else -> badRequest("state_event does not have a valid value")
            }
            changes["updated_at"] = JsonPrimitive(now())
            call.respondJson(store.issueJson(store.update("issues", issue.long("id")!!, JsonObject(changes))!!))
        }

        /** Only owners may delete an issue, as in GitLab. */
        delete("/issues/{issue_iid}") {
            val issue = store.issue(call)
            if (store.accessLevel(call.project(store), call.user.long("id")) < 50 && !call.user.bool("is_admin")) forbidden()
            store.delete("issues", issue.long("id")!!)
            call.respond(HttpStatusCode.NoContent)
        }

        /** The issue's notes, newest first, as GitLab sorts them by default. */
        get("/issues/{issue_iid}/notes") {
            val issue = store.issue(call)
            call.respondPage(store.list("issue_notes") { it.long("issue_id") == issue.long("id") }
                .sortedWith(compareByDescending<JsonObject> { it.str("created_at") }.thenByDescending { it.long("id") })
                .map { store.noteJson(it) })
        }

        post("/issues/{issue_iid}/notes") {
            val issue = store.issue(call)
            val body = call.params().str("body").takeIf { it.isNotBlank() } ?: badRequest("body is missing")
            val note = store.insert("issue_notes", buildJsonObject {
                put("issue_id", issue.long("id")); put("body", body); put("author_id", call.user.long("id"))
                put("created_at", now()); put("system", false)
            })
            call.respondJson(store.noteJson(note), HttpStatusCode.Created)
        }

        get("/issues/{issue_iid}/notes/{note_id}/award_emoji") {
            val note = store.note(call)
            call.respondPage(store.list("issue_award_emoji") { it.long("note_id") == note.long("id") }.map { store.awardJson(it) })
        }

        post("/issues/{issue_iid}/notes/{note_id}/award_emoji") {
            val note = store.note(call)
            val name = call.params().str("name").takeIf { it.isNotBlank() } ?: badRequest("name is missing")
            val me = call.user.long("id")
            if (store.first("issue_award_emoji") { it.long("note_id") == note.long("id") && it.long("user_id") == me && it.str("name") == name } != null) {
                throw ApiException(HttpStatusCode.NotFound, "404 Award Emoji Name has already been taken Not Found")
            }
            val award = store.insert("issue_award_emoji", buildJsonObject {
                put("note_id", note.long("id")); put("name", name); put("user_id", me); put("created_at", now())
            })
            call.respondJson(store.awardJson(award), HttpStatusCode.Created)
        }

        /** Only the user who gave an award may take it back. */
        delete("/issues/{issue_iid}/notes/{note_id}/award_emoji/{award_id}") {
            val note = store.note(call)
            val award = store.find("issue_award_emoji", call.idParam("award_id"))?.takeIf { it.long("note_id") == note.long("id") }
                ?: throw ApiException(HttpStatusCode.NotFound, "404 Award Emoji Not Found")
            // Only the user who gave the award may delete it here, and even an admin gets 403,
            // unlike GitLab, which also lets administrators delete it.
            if (award.long("user_id") != call.user.long("id")) forbidden()
            store.delete("issue_award_emoji", award.long("id")!!)
            call.respond(HttpStatusCode.NoContent)
        }

        get("/labels") {
            val p = call.project(store)
            // Only the project's own labels are listed, unlike GitLab, which by default also lists
            // the labels of the groups above the project.
            call.respondPage(store.list("labels") { it.long("project_id") == p.long("id") }.sortedBy { it.str("name").lowercase() }.map { labelJson(it) })
        }

        post("/labels") {
            val p = call.project(store)
            val params = call.params()
            val name = params.str("name").trim().takeIf { it.isNotEmpty() } ?: badRequest("name is missing")
            val color = params.str("color").takeIf { it.isNotEmpty() } ?: badRequest("color is missing")
            if (store.first("labels") { it.long("project_id") == p.long("id") && it.str("name").equals(name, ignoreCase = true) } != null) {
                throw ApiException(HttpStatusCode.Conflict, "Label already exists")
            }
            val label = store.insert("labels", buildJsonObject {
                put("project_id", p.long("id")); put("name", name); put("color", color)
                put("description", params["description"] ?: JsonNull)
            })
            call.respondJson(labelJson(label), HttpStatusCode.Created)
        }

        get("/milestones/{milestone_id}") { call.respondJson(store.milestone(call)) }

        post("/milestones") {
            val p = call.project(store)
            val params = call.params()
            val title = params.str("title").takeIf { it.isNotBlank() } ?: badRequest("title is missing")
            val iid = (store.list("milestones") { it.long("project_id") == p.long("id") }.maxOfOrNull { it.long("iid") ?: 0 } ?: 0) + 1
            val now = now()
            val milestone = store.insert("milestones", buildJsonObject {
                put("iid", iid); put("project_id", p.long("id")); put("title", title)
                put("description", params.str("description")); put("state", "active")
                // start_date is always null and any start_date parameter is ignored, unlike
                // GitLab, which accepts start_date when a milestone is created.
                put("due_date", params["due_date"] ?: JsonNull); put("start_date", JsonNull)
                // expired stays false even when due_date is already past, unlike GitLab, which
                // derives expired from the due date.
                put("created_at", now); put("updated_at", now); put("expired", false)
                put("web_url", "${p.str("web_url")}/-/milestones/$iid")
            })
            call.respondJson(milestone, HttpStatusCode.Created)
        }

        put("/milestones/{milestone_id}") {
            val milestone = store.milestone(call)
            val params = call.params()
            val changes = params.filterKeys { it in setOf("title", "description", "due_date") }.toMutableMap()
            when (params.str("state_event")) {
                "" -> {}
                "close" -> changes["state"] = JsonPrimitive("closed")
                "activate" -> changes["state"] = JsonPrimitive("active")
                else -> badRequest("state_event does not have a valid value")
            }
            if ("title" in changes && params.str("title").isBlank()) badRequest("title is empty")
            changes["updated_at"] = JsonPrimitive(now())
            call.respondJson(store.update("milestones", milestone.long("id")!!, JsonObject(changes))!!)
        }

        get("/milestones/{milestone_id}/issues") {
            val milestone = store.milestone(call)
            call.respondPage(store.list("issues") { (it["milestone"] as? JsonObject)?.long("id") == milestone.long("id") }
                .sortedByDescending { it.long("id") }.map { store.issueJson(it) })
        }

        /** A file for markdown: the answer's markdown links it, as an image when its name says so. */
        post("/uploads") {
            val p = call.project(store)
            var upload: Pair<String, ByteArray>? = null
            call.receiveMultipart().forEachPart { part ->
                if (part is PartData.FileItem && part.name == "file") {
                    // The client may send the file name in a second Content-Disposition header.
                    val name = part.headers.getAll(HttpHeaders.ContentDisposition).orEmpty()
                        .firstNotNullOfOrNull { ContentDisposition.parse(it).parameter(ContentDisposition.Parameters.FileName) }
                        ?: "file"
                    upload = name to part.provider().readRemaining().readByteArray()
                }
                part.dispose()
            }
            val (name, bytes) = upload ?: badRequest("file is missing")
            val url = "/uploads/${UUID.randomUUID().toString().replace("-", "")}/$name"
            val alt = name.substringBeforeLast('.')
            store.insert("uploads", buildJsonObject { put("project_id", p.long("id")); put("url", url); put("size", bytes.size)
                put("bytes", Base64.getEncoder().encodeToString(bytes)) })
            call.respondJson(buildJsonObject {
                put("alt", alt); put("url", url); put("full_path", "/-/project/${p.long("id")}$url")
                put("markdown", if (IMAGE.containsMatchIn(name)) "![$alt]($url)" else "[$name]($url)")
            }, HttpStatusCode.Created)
        }
    }
}

/** Files as GitLab serves them outside the API: a project's uploads under its path, the seed's files under /uploads/-/system. */
fun Route.filesApi(store: Store, seed: Path) {
    get(Regex("""/(?<path>.+)/uploads/[0-9a-f]{32}/[^/]+""")) {
        val p = store.first("projects") { it.str("path_with_namespace").equals(call.parameters["path"], ignoreCase = true) } ?: notFound()
        val url = "/uploads/" + call.request.path().substringAfterLast("/uploads/")
        val upload = store.first("uploads") { it.long("project_id") == p.long("id") && it.str("url") == url } ?: notFound()
        call.respondBytes(Base64.getDecoder().decode(upload.str("bytes")), ContentType.defaultForFilePath(url))
    }
    get("/uploads/-/system/{path...}") {
        val file = seed.resolve("uploads/-/system/" + call.parameters.getAll("path")!!.joinToString("/"))
        if (!Files.isRegularFile(file)) notFound()
        call.respondBytes(Files.readAllBytes(file), ContentType.defaultForFilePath(file.toString()))
    }
}

private fun now() = Instant.now().toString()

private fun publicUser(u: JsonObject) = JsonObject(u.filterKeys { it in PUBLIC_FIELDS })

private fun Store.userJson(id: Long?): JsonElement = id?.let { find("users", it) }?.let { publicUser(it) } ?: JsonNull

private fun labelJson(l: JsonObject) = JsonObject(l - "project_id")

/** The issue of the path's project by its iid. */
private fun Store.issue(call: ApplicationCall): JsonObject {
    val p = call.project(this)
    val iid = call.idParam("issue_iid")
    return first("issues") { it.long("project_id") == p.long("id") && it.long("iid") == iid }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Issue Not Found")
}

private fun Store.note(call: ApplicationCall): JsonObject {
    val issue = issue(call)
    return find("issue_notes", call.idParam("note_id"))?.takeIf { it.long("issue_id") == issue.long("id") }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Note Not Found")
}

private fun Store.milestone(call: ApplicationCall): JsonObject {
    val p = call.project(this)
    return find("milestones", call.idParam("milestone_id"))?.takeIf { it.long("project_id") == p.long("id") }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Milestone Not Found")
}

/** The issue as GitLab shows it: its milestone as the store holds it now. */
private fun Store.issueJson(issue: JsonObject): JsonObject {
    val milestoneId = (issue["milestone"] as? JsonObject)?.long("id") ?: return issue
    return JsonObject(issue + ("milestone" to (find("milestones", milestoneId) ?: JsonNull)))
}

private fun Store.noteJson(n: JsonObject) = buildJsonObject {
    put("id", n.long("id")); put("body", n.str("body")); put("author", userJson(n.long("author_id")))
    // updated_at always repeats created_at, and the note carries only these fields, fewer than
    // GitLab's note object.
    put("created_at", n.str("created_at")); put("updated_at", n.str("created_at")); put("system", n.bool("system"))
    put("noteable_type", "Issue"); put("noteable_id", n.long("issue_id"))
}

private fun Store.awardJson(a: JsonObject) = buildJsonObject {
    put("id", a.long("id")); put("name", a.str("name")); put("user", userJson(a.long("user_id")))
    put("created_at", a.str("created_at")); put("updated_at", a.str("created_at"))
    put("awardable_id", a.long("note_id")); put("awardable_type", "Note")
}

/**
 * The fields of an issue that [params] set: title, description, confidential, labels (comma-separated names),
 * milestone_id and assignee_ids (0 or empty clears them).
 */
private fun Store.edits(project: JsonObject, params: JsonObject): JsonObject = buildJsonObject {
    if ("title" in params) put("title", params.str("title"))
    if ("description" in params) put("description", params.str("description"))
    if ("confidential" in params) put("confidential", params.str("confidential").toBoolean())
    // Only labels is read; add_labels and remove_labels, which GitLab also accepts on an issue
    // edit, are ignored here.
    if ("labels" in params) {
        put("labels", JsonArray(params.str("labels").split(',').map { it.trim() }.filter { it.isNotEmpty() }.distinct().map { JsonPrimitive(it) }))
    }
    if ("milestone_id" in params) {
        val id = params.str("milestone_id").toLongOrNull()?.takeIf { it != 0L }
        put("milestone", id?.let { find("milestones", it)?.takeIf { m -> m.long("project_id") == project.long("id") } ?: notFound() } ?: JsonNull)
    }
    val assigneeKey = listOf("assignee_ids", "assignee_ids[]", "assignee_id").firstOrNull { it in params }
    if (assigneeKey != null) {
        // The ids come from one comma-separated string, so a repeated assignee_ids[] keeps only
        // its first value and a JSON array reads as an empty string, which clears the assignees,
        // whereas GitLab takes every id of an array.
        val users = params.str(assigneeKey).split(',').mapNotNull { it.trim().toLongOrNull() }.filter { it != 0L }
            .map { find("users", it) ?: notFound() }.map { publicUser(it) }
        put("assignees", JsonArray(users)); put("assignee", users.firstOrNull() ?: JsonNull)
    }
}

/** The user's highest access level in the project: its own members and those of the groups above it. */
private fun Store.accessLevel(project: JsonObject, userId: Long?): Long {
    var best = first("project_members") { it.long("project_id") == project.long("id") && it.long("user_id") == userId }?.long("access_level") ?: 0
    var groupId = (project["namespace"] as? JsonObject)?.takeIf { it.str("kind") == "group" }?.long("id")
    while (groupId != null) {
        first("group_members") { it.long("group_id") == groupId && it.long("user_id") == userId }?.long("access_level")?.let { best = maxOf(best, it) }
        groupId = find("groups", groupId)?.long("parent_id")
    }
    return best
}
