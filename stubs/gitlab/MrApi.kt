// The stand-in's endpoints of one merge request: the merge request (with the caller's can_merge, its head pipeline and,
// on request, rebase_in_progress), close and reopen, notes and their award emoji, commits, changes, approvals, merge
// (405 when it isn't open, 406 when it can't be merged), auto-merge and its cancel, rebase, and discussions (diff
// comments, replies, resolving). Notes and diff notes are one collection "merge_request_notes" (with "merge_request_id",
// "discussion_id", "author_id"); changed files are "merge_request_diffs"; approvals "merge_request_approvals"
// (merge_request_id, user_id); award emoji "merge_request_note_award_emoji" (note_id, user_id). A merge request's
// commits are those of its source branch that its target branch lacks ("repository_branches", "repository_commits").
// A rebase runs for REBASE_POLLS reads of the merge request (map "rebase_polls": merge request id -> reads left).
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*
import java.time.Instant

/**
 * Serves one merge request and its notes, discussions, approvals, commits and changes from the
 * store. Each write handler loads the merge request from the path, checks the caller's access
 * level where it needs one, and writes changed fields back. Merges and rebases only change fields
 * of the stored merge request.
 */
private const val REBASE_POLLS = 2
private val ACTIVE_PIPELINE = setOf("created", "pending", "running", "waiting_for_resource", "preparing")
private val USER_FIELDS = listOf("id", "username", "name", "state", "avatar_url", "web_url")

fun Route.mrApi(store: Store) {
    route("/projects/{id}/merge_requests/{merge_request_iid}") {
        get {
            val mr = store.mr(call)
            val rebasing = if (call.request.queryParameters["include_rebase_in_progress"] == "true") store.pollRebase(mr) else null
            call.respondJson(store.mrJson(call, store.find("merge_requests", mr.long("id")!!)!!, rebasing))
        }

        put {
            val mr = store.mr(call)
            if (store.access(call) < 30 && mr.userId("author") != call.user.long("id")) forbidden()
            val now = now()
            // Only state_event is acted on here; title, description, labels and the other fields
            // that GitLab's update accepts are ignored.
            val changed = when (call.params().str("state_event")) {
                "close" -> if (mr.str("state") == "opened") buildJsonObject {
                    put("state", "closed"); put("closed_at", now); put("closed_by", userRef(call.user))
                } else null
                "reopen" -> if (mr.str("state") == "closed") buildJsonObject {
                    put("state", "opened"); put("closed_at", JsonNull); put("closed_by", JsonNull)
                } else null
                else -> null
            }
            val updated = changed?.let { store.update("merge_requests", mr.long("id")!!, JsonObject(it + ("updated_at" to now))) } ?: mr
            call.respondJson(store.mrJson(call, updated))
        }

        get("/notes") {
            val mr = store.mr(call)
            val newestFirst = compareByDescending<JsonObject> { it.str("created_at") }.thenByDescending { it.long("id") }
            call.respondPage(store.notesOf(mr).sortedWith(newestFirst)
                .map { store.noteJson(mr, it) })
        }

        post("/notes") {
            val mr = store.mr(call)
            val body = call.params().str("body").takeIf { it.isNotBlank() } ?: badRequest("body is missing")
            call.respondJson(store.noteJson(mr, store.addNote(call, mr, body, null, null)), HttpStatusCode.Created)
        }

        get("/notes/{note_id}/award_emoji") {
            val note = store.note(call)
            call.respondPage(store.list("merge_request_note_award_emoji") { it.long("note_id") == note.long("id") }.map { store.awardJson(it) })
        }

        post("/notes/{note_id}/award_emoji") {
            val note = store.note(call)
            val name = call.params().str("name").takeIf { it.isNotBlank() } ?: badRequest("name is missing")
            val me = call.user.long("id")
            val given = store.first("merge_request_note_award_emoji") {
                it.long("note_id") == note.long("id") && it.long("user_id") == me && it.str("name") == name
            }
            if (given != null) {
                throw ApiException(HttpStatusCode.NotFound, "404 Award Emoji Name has already been taken Not Found")
            }
            val award = store.insert("merge_request_note_award_emoji", buildJsonObject {
                put("note_id", note.long("id")); put("name", name); put("user_id", me); put("created_at", now())
            })
            call.respondJson(store.awardJson(award), HttpStatusCode.Created)
        }

        delete("/notes/{note_id}/award_emoji/{award_id}") {
            val note = store.note(call)
            val award = store.find("merge_request_note_award_emoji", call.idParam("award_id"))?.takeIf { it.long("note_id") == note.long("id") }
                ?: notFound()
            if (award.long("user_id") != call.user.long("id")) forbidden()
            store.delete("merge_request_note_award_emoji", award.long("id")!!)
            call.respond(HttpStatusCode.NoContent)
        }

        put("/merge") {
            val mr = store.mr(call)
            if (store.access(call) < 30) throw ApiException(HttpStatusCode.Unauthorized, "401 Unauthorized")
            if (mr.str("state") != "opened" || mr.bool("draft")) throw ApiException(HttpStatusCode.MethodNotAllowed, "405 Method Not Allowed")
            if (mr.bool("has_conflicts")) throw ApiException(HttpStatusCode.NotAcceptable, "Branch cannot be merged")
            val pipelineActive = store.headPipeline(mr)?.str("status") in ACTIVE_PIPELINE
            // GitLab's sha, squash, should_remove_source_branch and merge commit message
            // parameters are ignored here, so a stale sha gets no 409. A merge only sets fields,
            // and both branches keep the commits they had.
            val fields = if (call.params().str("merge_when_pipeline_succeeds") == "true" && pipelineActive) buildJsonObject {
                put("merge_when_pipeline_succeeds", true); put("merge_user", userRef(call.user))
            } else buildJsonObject {
                put("state", "merged"); put("merged_at", now()); put("merged_by", userRef(call.user))
                put("merge_user", userRef(call.user)); put("merge_when_pipeline_succeeds", false)
            }
            call.respondJson(store.mrJson(call, store.update("merge_requests", mr.long("id")!!, JsonObject(fields + ("updated_at" to now())))!!))
        }

        post("/cancel_merge_when_pipeline_succeeds") {
            val mr = store.mr(call)
            if (store.access(call) < 30) throw ApiException(HttpStatusCode.Unauthorized, "401 Unauthorized")
            if (mr.str("state") != "opened") throw ApiException(HttpStatusCode.MethodNotAllowed, "405 Method Not Allowed")
            if (!mr.bool("merge_when_pipeline_succeeds")) throw ApiException(HttpStatusCode.NotAcceptable, "Can't cancel the automatic merge")
            val updated = store.update("merge_requests", mr.long("id")!!, buildJsonObject {
                put("merge_when_pipeline_succeeds", false); put("merge_user", JsonNull)
            })!!
            call.respondJson(store.mrJson(call, updated), HttpStatusCode.Created)
        }

        put("/rebase") {
            val mr = store.mr(call)
            if (store.access(call) < 30) forbidden()
            if (mr.str("state") != "opened") throw ApiException(HttpStatusCode.MethodNotAllowed, "405 Method Not Allowed")
            store.putIn("rebase_polls", "${mr.long("id")}", JsonPrimitive(REBASE_POLLS))
            store.update("merge_requests", mr.long("id")!!, buildJsonObject { put("merge_error", JsonNull) })
            call.respondJson(buildJsonObject { put("rebase_in_progress", true) }, HttpStatusCode.Accepted)
        }

        get("/commits") {
            call.respondPage(store.commitsOf(store.mr(call)))
        }

        get("/changes") {
            val mr = store.mr(call)
            val changes = store.list("merge_request_diffs") { it.long("merge_request_id") == mr.long("id") }.sortedBy { it.long("id") }
                .map { JsonObject(it - "id" - "merge_request_id") }
            call.respondJson(JsonObject(store.mrJson(call, mr) + ("changes" to JsonArray(changes))))
        }

        get("/approvals") {
            call.respondJson(store.approvalsJson(store.mr(call)))
        }

        post("/approve") {
            val mr = store.mr(call)
            val me = call.user.long("id")
            if (store.access(call) < 30 || store.approvalOf(mr, me) != null) throw ApiException(HttpStatusCode.Unauthorized, "401 Unauthorized")
            store.insert("merge_request_approvals", buildJsonObject { put("merge_request_id", mr.long("id")); put("user_id", me) })
            call.respondJson(store.approvalsJson(mr), HttpStatusCode.Created)
        }

        post("/unapprove") {
            val mr = store.mr(call)
            val approval = store.approvalOf(mr, call.user.long("id")) ?: notFound()
            store.delete("merge_request_approvals", approval.long("id")!!)
            call.respondJson(store.approvalsJson(mr), HttpStatusCode.Created)
        }

        get("/discussions") {
            val mr = store.mr(call)
            val ids = store.notesOf(mr).sortedBy { it.long("id") }.map { it.str("discussion_id") }.distinct()
            call.respondPage(ids.map { store.discussionJson(mr, it) })
        }

        /** A new thread; with position[...] it is a diff comment, which must point at a line of the merge request's diff. */
        post("/discussions") {
            val mr = store.mr(call)
            val params = call.params()
            val body = params.str("body").takeIf { it.isNotBlank() } ?: badRequest("body is missing")
            val position = params.keys.filter { it.startsWith("position[") }
                .associate { it.removePrefix("position[").removeSuffix("]") to params[it]!! }
                .takeIf { it.isNotEmpty() }?.let { store.checkedPosition(mr, JsonObject(it)) }
            val note = store.addNote(call, mr, body, if (position != null) "DiffNote" else "DiscussionNote", position)
            call.respondJson(store.discussionJson(mr, note.str("discussion_id")), HttpStatusCode.Created)
        }

        post("/discussions/{discussion_id}/notes") {
            val mr = store.mr(call)
            val first = store.discussion(call, mr).first()
            val body = call.params().str("body").takeIf { it.isNotBlank() } ?: badRequest("body is missing")
            val note = store.addNote(call, mr, body, first.str("type").ifEmpty { "DiscussionNote" }, first["position"] as? JsonObject,
                first.str("discussion_id"))
            call.respondJson(store.noteJson(mr, note), HttpStatusCode.Created)
        }

        put("/discussions/{discussion_id}") {
            val mr = store.mr(call)
            val notes = store.discussion(call, mr)
            val resolved = call.params().str("resolved").takeIf { it == "true" || it == "false" }?.toBoolean()
                ?: badRequest("resolved is missing")
            if (notes.none { it.bool("resolvable") }) badRequest("discussion is not resolvable")
            notes.filter { it.bool("resolvable") }.forEach { n ->
                store.update("merge_request_notes", n.long("id")!!, buildJsonObject {
                    put("resolved", resolved); put("resolved_by", if (resolved) userRef(call.user) else JsonNull)
                })
            }
            call.respondJson(store.discussionJson(mr, notes.first().str("discussion_id")))
        }
    }
}

private fun now() = JsonPrimitive(Instant.now().toString())

private fun userRef(user: JsonObject) = JsonObject(user.filterKeys { it in USER_FIELDS })

private fun Store.userJson(id: Long?): JsonElement = id?.let { find("users", it) }?.let(::userRef) ?: JsonNull

private fun JsonObject.userId(key: String): Long? = (this[key] as? JsonObject)?.long("id")

/** The merge request of the path's project and iid. */
private fun Store.mr(call: ApplicationCall): JsonObject {
    val projectId = call.project(this).long("id")
    val iid = call.idParam("merge_request_iid")
    return first("merge_requests") { it.long("project_id") == projectId && it.long("iid") == iid }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Not found")
}

/** The caller's access level in the path's project: as a member or through its group and the groups above. */
private fun Store.access(call: ApplicationCall): Long {
    val project = call.project(this)
    val me = call.user.long("id")
    var level = first("project_members") { it.long("project_id") == project.long("id") && it.long("user_id") == me }?.long("access_level") ?: 0
    var groupId = (project["namespace"] as? JsonObject)?.takeIf { it.str("kind") == "group" }?.long("id")
    while (groupId != null) {
        first("group_members") { it.long("group_id") == groupId && it.long("user_id") == me }?.long("access_level")
            ?.let { level = maxOf(level, it) }
        groupId = find("groups", groupId)?.long("parent_id")
    }
    return level
}

/** The latest pipeline of the merge request's source branch. */
private fun Store.headPipeline(mr: JsonObject): JsonObject? =
    list("pipelines") { it.long("project_id") == mr.long("project_id") && it.str("ref") == mr.str("source_branch") }
        .maxByOrNull { it.long("id")!! }

/** A merge request as GitLab sends a single one: with the caller's can_merge, its head pipeline and, if asked, rebase_in_progress. */
private fun Store.mrJson(call: ApplicationCall, mr: JsonObject, rebaseInProgress: Boolean? = null): JsonObject {
    val extra = buildJsonObject {
        put("user", buildJsonObject { put("can_merge", mr.str("state") == "opened" && access(call) >= 30) })
        put("head_pipeline", headPipeline(mr) ?: JsonNull)
        if (rebaseInProgress != null) put("rebase_in_progress", rebaseInProgress)
    }
    return JsonObject(mr + extra)
}

/** One read of a merge request while it rebases; the last one finishes the rebase (failed if the branch has conflicts). */
private fun Store.pollRebase(mr: JsonObject): Boolean {
    val id = mr.long("id")!!
    // With REBASE_POLLS = 2, the first read with include_rebase_in_progress gives true and the
    // second finishes the rebase and gives false. Reads without that parameter never advance it.
    val left = (map("rebase_polls")["$id"] as? JsonPrimitive)?.intOrNull ?: return false
    if (left <= 0) return false
    putIn("rebase_polls", "$id", JsonPrimitive(left - 1))
    if (left - 1 > 0) return true
    // Unlike GitLab, a successful rebase here moves no commits: the source branch, its commits and
    // diff_refs stay as they were. Only merge_error is cleared and updated_at is set.
    update("merge_requests", id, buildJsonObject {
        if (mr.bool("has_conflicts")) {
            put("merge_error", "Rebase failed: Rebase locally, resolve all conflicts, then push the branch.")
        } else {
            put("merge_error", JsonNull); put("updated_at", now())
        }
    })
    return false
}

private fun Store.notesOf(mr: JsonObject) = list("merge_request_notes") { it.long("merge_request_id") == mr.long("id") }

private fun Store.note(call: ApplicationCall): JsonObject {
    val mr = mr(call)
    return find("merge_request_notes", call.idParam("note_id"))?.takeIf { it.long("merge_request_id") == mr.long("id") }
        ?: throw ApiException(HttpStatusCode.NotFound, "404 Note Not Found")
}

private fun Store.discussion(call: ApplicationCall, mr: JsonObject): List<JsonObject> =
    notesOf(mr).filter { it.str("discussion_id") == call.parameters["discussion_id"] }.sortedBy { it.long("id") }
        .takeIf { it.isNotEmpty() } ?: throw ApiException(HttpStatusCode.NotFound, "404 Discussion Not Found")

/** Stores a note by the caller; without [discussionId] it starts its own discussion. */
private fun Store.addNote(
    call: ApplicationCall, mr: JsonObject, body: String, type: String?, position: JsonObject?, discussionId: String? = null,
): JsonObject {
    val note = insert("merge_request_notes", buildJsonObject {
        put("merge_request_id", mr.long("id")); put("type", type); put("body", body); put("author_id", call.user.long("id"))
        put("system", false); put("resolvable", type != null); put("resolved", false); put("created_at", now())
        if (position != null) put("position", position)
    })
    val id = discussionId ?: "%040x".format(note.long("id"))
    return update("merge_request_notes", note.long("id")!!, buildJsonObject { put("discussion_id", id) })!!
}

private fun Store.noteJson(mr: JsonObject, n: JsonObject) = buildJsonObject {
    n.filterKeys { it !in setOf("merge_request_id", "discussion_id", "author_id") }.forEach { (k, v) -> put(k, v) }
    put("author", userJson(n.long("author_id"))); put("updated_at", n["created_at"] ?: JsonNull)
    put("noteable_type", "MergeRequest"); put("noteable_id", mr.long("id")); put("noteable_iid", mr.long("iid"))
}

private fun Store.discussionJson(mr: JsonObject, id: String): JsonObject {
    val notes = notesOf(mr).filter { it.str("discussion_id") == id }.sortedBy { it.long("id") }
    return buildJsonObject {
        put("id", id); put("individual_note", notes.first().str("type").isEmpty())
        put("notes", JsonArray(notes.map { noteJson(mr, it) }))
    }
}

private fun Store.awardJson(a: JsonObject) = buildJsonObject {
    put("id", a.long("id")); put("name", a.str("name")); put("user", userJson(a.long("user_id")))
    put("created_at", a["created_at"] ?: JsonNull); put("awardable_id", a.long("note_id")); put("awardable_type", "Note")
}

private fun Store.approvalOf(mr: JsonObject, userId: Long?) =
    first("merge_request_approvals") { it.long("merge_request_id") == mr.long("id") && it.long("user_id") == userId }

private fun Store.approvalsJson(mr: JsonObject): JsonObject {
    val approvers = list("merge_request_approvals") { it.long("merge_request_id") == mr.long("id") }.sortedBy { it.long("id") }
    return buildJsonObject {
        put("id", mr.long("id")); put("iid", mr.long("iid")); put("project_id", mr.long("project_id")); put("state", mr.str("state"))
        // approvals_required is fixed at 1 here, while GitLab takes it from the approval rules. So
        // one approval always gives approved true and approvals_left 0.
        put("approved", approvers.isNotEmpty()); put("approvals_required", 1); put("approvals_left", maxOf(0, 1 - approvers.size))
        put("approved_by", JsonArray(approvers.map { a -> buildJsonObject { put("user", userJson(a.long("user_id"))) } }))
    }
}

/** The commits of the source branch that the target branch doesn't hold, newest first. */
private fun Store.commitsOf(mr: JsonObject): List<JsonObject> {
    val projectId = mr.long("project_id")
    val project = find("projects", projectId ?: 0)
    fun head(branch: String) = first("repository_branches") { it.long("project_id") == projectId && it.str("name") == branch }?.str("commit_id")
    fun history(sha: String?): Map<String, JsonObject> {
        val seen = linkedMapOf<String, JsonObject>()
        val todo = ArrayDeque(listOfNotNull(sha))
        while (todo.isNotEmpty()) {
            val id = todo.removeFirst()
            if (id in seen) continue
            val c = first("repository_commits") { it.long("project_id") == projectId && it.str("id") == id } ?: continue
            seen[id] = c
            (c["parent_ids"] as? JsonArray).orEmpty().mapTo(todo) { it.jsonPrimitive.content }
        }
        return seen
    }
    val target = history(head(mr.str("target_branch"))).keys
    return history(head(mr.str("source_branch"))).filterKeys { it !in target }.values.sortedByDescending { it.str("created_at") }.map { c ->
        buildJsonObject {
            c.filterKeys { it !in setOf("project_id", "diffs") }.forEach { (k, v) -> put(k, v) }
            put("short_id", c.str("id").take(8)); put("title", c.str("message").substringBefore('\n'))
            put("web_url", "${project?.str("web_url")}/-/commit/${c.str("id")}")
        }
    }
}

/**
 * The position of a new diff comment, refused (400, as GitLab) unless its SHAs are the merge request's diff_refs and its
 * lines are a line of that file's diff: new_line alone an added line, old_line alone a removed one, both a context line.
 */
private fun Store.checkedPosition(mr: JsonObject, position: JsonObject): JsonObject {
    fun invalid(): Nothing = badRequest("400 Bad request - Note {:line_code=>[\"can't be blank\", \"must be a valid line code\"]}")
    val refs = mr["diff_refs"] as? JsonObject ?: invalid()
    if (listOf("base_sha", "head_sha", "start_sha").any { position.str(it) != refs.str(it) }) invalid()
    val oldLine = position.str("old_line").toIntOrNull()
    val newLine = position.str("new_line").toIntOrNull()
    val file = first("merge_request_diffs") { it.long("merge_request_id") == mr.long("id") && it.str("new_path") == position.str("new_path") }
        ?: invalid()
    if (diffLines(file.str("diff")).none { it == (oldLine to newLine) }) invalid()
    return buildJsonObject {
        for (k in listOf("base_sha", "start_sha", "head_sha", "old_path", "new_path")) put(k, position.str(k))
        put("position_type", position.str("position_type").ifEmpty { "text" }); put("old_line", oldLine); put("new_line", newLine)
    }
}

/** The (old line, new line) pair of each line of a unified diff; a side the line isn't on is null. */
private fun diffLines(diff: String): List<Pair<Int?, Int?>> {
    var old = 0
    var new = 0
    return diff.lines().mapNotNull { line ->
        when {
            line.startsWith("@@") -> {
                Regex("""^@@ -(\d+)(?:,\d+)? \+(\d+)""").find(line)?.let { old = it.groupValues[1].toInt(); new = it.groupValues[2].toInt() }
                null
            }
            line.startsWith("\\") || line.isEmpty() -> null
            line.startsWith("+") -> (null to new++)
            line.startsWith("-") -> (old++ to null)
            else -> (old++ to new++)
        }
    }
}
