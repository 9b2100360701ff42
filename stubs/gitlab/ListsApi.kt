// The lists of the top-level screens: projects (all, starred, a user's), groups with their projects and members,
// and the signed-in user's to-dos.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*

private val MEMBER_FIELDS = listOf("id", "username", "name", "state", "avatar_url", "web_url")
private val PROJECT_SUMMARY = listOf("id", "name", "name_with_namespace", "path", "path_with_namespace", "web_url", "avatar_url")
private val ACCESS_LEVELS = setOf(10L, 20L, 30L, 40L, 50L)

fun Route.listsApi(store: Store) {
    get("/projects") {
        val q = call.request.queryParameters
        val me = call.user.long("id")
        val search = q["search"]?.lowercase()
        val projects = store.list("projects") { p ->
            store.canSee(me, p) &&
                (q["starred"] != "true" || store.first("stars") { it.long("user_id") == me && it.long("project_id") == p.long("id") } != null) &&
                (q["membership"] != "true" || store.accessTo(me, p) > 0) &&
                (search == null || search in p.str("name").lowercase() || search in p.str("path_with_namespace").lowercase() ||
                    search in p.str("description").lowercase())
        }
        call.respondPage(projects.ordered(q["order_by"] ?: "created_at", q["sort"]))
    }
    get("/users/{user}/projects") {
        val key = call.parameters["user"]!!
        val owner = store.first("users") { it.long("id").toString() == key || it.str("username").equals(key, true) } ?: notFound()
        val me = call.user.long("id")
        val projects = store.list("projects") { p ->
            val ns = p["namespace"] as? JsonObject
            ns?.str("kind") == "user" && ns.str("path") == owner.str("username") && store.canSee(me, p)
        }
        call.respondPage(projects.ordered(call.request.queryParameters["order_by"] ?: "created_at", call.request.queryParameters["sort"]))
    }

    get("/groups") {
        val me = call.user.long("id")
        val search = call.request.queryParameters["search"]?.lowercase()
        val groups = store.list("groups") { g ->
            store.canSeeGroup(me, g) && (search == null || search in g.str("name").lowercase() || search in g.str("full_path").lowercase())
        }
        // Always sorted by name ascending, and order_by and sort are ignored here, though GitLab
        // accepts both on this list.
        call.respondPage(groups.sortedBy { it.str("name").lowercase() })
    }
    get("/groups/{id}") { call.respondJson(call.group(store)) }
    get("/groups/{id}/projects") {
        val group = call.group(store)
        val me = call.user.long("id")
        val projects = store.list("projects") { p ->
            (p["namespace"] as? JsonObject)?.let { it.str("kind") == "group" && it.long("id") == group.long("id") } == true && store.canSee(me, p)
        }
        // order_by and sort from the query are ignored, so this list is always newest first by
        // created_at, unlike GitLab, which honours both on this endpoint.
        call.respondPage(projects.ordered("created_at", null))
    }
    get("/groups/{id}/members") {
        val group = call.group(store)
        val members = store.list("group_members") { it.long("group_id") == group.long("id") }
            .mapNotNull { m -> store.find("users", m.long("user_id") ?: 0)?.let { member(it, m) } }
        call.respondPage(members)
    }
    post("/groups/{id}/members") {
        val group = call.group(store)
        val p = call.params()
        val userId = p.long("user_id") ?: badRequest("user_id is missing")
        val level = p.long("access_level") ?: badRequest("access_level is missing")
        if (level !in ACCESS_LEVELS) badRequest("access_level does not have a valid value")
        if (store.groupAccess(call.user.long("id"), group.long("id")) < 40) forbidden()
        val user = store.find("users", userId) ?: notFound()
        if (store.first("group_members") { it.long("group_id") == group.long("id") && it.long("user_id") == userId } != null) {
            throw ApiException(HttpStatusCode.Conflict, "Member already exists")
        }
        val m = store.insert("group_members", buildJsonObject {
            put("group_id", group.long("id")); put("user_id", userId); put("access_level", level)
        })
        call.respondJson(member(user, m), HttpStatusCode.Created)
    }
    delete("/groups/{id}/members/{user_id}") {
        val group = call.group(store)
        if (store.groupAccess(call.user.long("id"), group.long("id")) < 40) forbidden()
        val m = store.first("group_members") { it.long("group_id") == group.long("id") && it.long("user_id") == call.idParam("user_id") }
            ?: notFound()
        store.delete("group_members", m.long("id")!!)
        call.respond(HttpStatusCode.NoContent)
    }

    get("/todos") {
        val me = call.user.long("id")
        val state = call.request.queryParameters["state"] ?: "pending"
        val todos = store.list("todos") { it.long("user_id") == me && it.str("state") == state }
        call.respondPage(todos.sortedByDescending { it.long("id") }.map { store.todo(it) })
    }
    post("/todos/{id}/mark_as_done") {
        val todo = store.find("todos", call.idParam())?.takeIf { it.long("user_id") == call.user.long("id") } ?: notFound()
        val done = store.update("todos", todo.long("id")!!, buildJsonObject { put("state", "done") })!!
        call.respondJson(store.todo(done), HttpStatusCode.Created)
    }

}

/** The group of the path's {id}: a numeric id or the URL-encoded full path; 404 if the user can't see it. */
private fun ApplicationCall.group(store: Store): JsonObject {
    val key = parameters["id"]!!
    val g = store.first("groups") { it.long("id").toString() == key || it.str("full_path") == key } ?: notFound()
    return g.takeIf { store.canSeeGroup(user.long("id"), it) } ?: notFound()
}

/** The user's access level in the group, inherited from parent groups (0: none). */
private fun Store.groupAccess(userId: Long?, groupId: Long?): Long {
    if (groupId == null) return 0
    val own = first("group_members") { it.long("group_id") == groupId && it.long("user_id") == userId }?.long("access_level") ?: 0
    return maxOf(own, groupAccess(userId, find("groups", groupId)?.long("parent_id")))
}

/** The user's access level in the project: as a member, or through the group that holds it. */
private fun Store.accessTo(userId: Long?, project: JsonObject): Long {
    val own = first("project_members") { it.long("project_id") == project.long("id") && it.long("user_id") == userId }
        ?.long("access_level") ?: 0
    val ns = project["namespace"] as? JsonObject
    return maxOf(own, if (ns?.str("kind") == "group") groupAccess(userId, ns.long("id")) else 0)
}

private fun Store.canSee(userId: Long?, project: JsonObject) = project.str("visibility") != "private" || accessTo(userId, project) > 0
private fun Store.canSeeGroup(userId: Long?, group: JsonObject) = group.str("visibility") != "private" || groupAccess(userId, group.long("id")) > 0

private fun member(user: JsonObject, membership: JsonObject) =
    JsonObject(user.filterKeys { it in MEMBER_FIELDS } + ("access_level" to membership["access_level"]!!))

/** Newest first by [orderBy] (a date, id or name), or ascending with sort=asc. */
private fun List<JsonObject>.ordered(orderBy: String, sort: String?): List<JsonObject> {
    val sorted = if (orderBy == "id") sortedBy { it.long("id") } else sortedBy { it.str(orderBy).lowercase() }
    return if (sort == "asc") sorted else sorted.reversed()
}

/** A stored to-do as GitLab returns it: with its project and author. */
private fun Store.todo(t: JsonObject): JsonObject {
    val project = find("projects", t.long("project_id") ?: 0)?.let { p -> JsonObject(p.filterKeys { it in PROJECT_SUMMARY }) }
    val author = find("users", t.long("author_id") ?: 0)?.let { u -> JsonObject(u.filterKeys { it in MEMBER_FIELDS }) }
    return JsonObject(t - "user_id" - "project_id" - "author_id" + ("project" to (project ?: JsonNull)) + ("author" to (author ?: JsonNull)))
}

