// The stand-in's endpoints of the app-wide screens: search by scope, the merge requests of the signed-in user by
// scope and state, the signed-in user's events and a user's events.
package stubs.gitlab

import io.ktor.server.application.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*

fun Route.screensApi(store: Store) {
    get("/search") {
        val q = call.request.queryParameters
        val search = q["search"]?.trim()?.lowercase().takeUnless { it.isNullOrEmpty() } ?: badRequest("search is missing")
        fun JsonObject.matches(vararg keys: String) = keys.any { search in str(it).lowercase() }
        val visible = visibleProjectIds(store, call.user)
        // GitLab also takes milestones and snippet_titles as scopes; here they answer 400 like an
        // unknown scope.
        val results = when (q["scope"]) {
            "projects" -> store.list("projects") { it.long("id") in visible && it.matches("name", "path_with_namespace", "description") }
            "users" -> store.list("users") { it.matches("username", "name") }
                .map { u -> JsonObject(u.filterKeys { it in listOf("id", "username", "name", "state", "avatar_url", "web_url") }) }
            "issues" -> store.list("issues") { it.long("project_id") in visible && it.matches("title", "description") }
            "merge_requests" -> store.list("merge_requests") { it.long("project_id") in visible && it.matches("title", "description") }
            else -> badRequest("scope does not have a valid value")
        }
        call.respondPage(results.sortedByDescending { it.long("id") })
    }

    get("/merge_requests") {
        val q = call.request.queryParameters
        val me = call.user.long("id")
        val scope = q["scope"] ?: "created_by_me"
        val state = q["state"] ?: "all"
        val mrs = store.list("merge_requests") { mr ->
            val inScope = when (scope) {
                "created_by_me" -> userId(mr["author"], mr["author_id"]) == me
                "assigned_to_me" -> me in userIds(mr["assignees"]) || userId(mr["assignee"], mr["assignee_id"]) == me
                "reviews_for_me" -> me in userIds(mr["reviewers"])
                "all" -> mr.long("project_id") in visibleProjectIds(store, call.user)
                else -> badRequest("scope does not have a valid value")
            }
            inScope && (state == "all" || mr.str("state") == state)
        }
        // Sorted by updated_at, falling back to created_at, whereas GitLab orders this list by
        // created_at by default.
        call.respondPage(mrs.sortedByDescending { it.str("updated_at").ifEmpty { it.str("created_at") } })
    }

    /** GitLab: the signed-in user's events. */
    get("/events") { call.respondPage(eventsOf(store, call.user.long("id"))) }

    get("/users/{id}/events") {
        val id = call.idParam()
        store.find("users", id) ?: notFound()
        call.respondPage(eventsOf(store, id))
    }
}

private fun eventsOf(store: Store, userId: Long?): List<JsonObject> =
    store.list("events") { userId(it["author"], it["author_id"]) == userId }
        .sortedWith(compareByDescending<JsonObject> { it.str("created_at") }.thenByDescending { it.long("id") })

/** The id of a user given as an embedded object or as an id field. */
private fun userId(user: JsonElement?, id: JsonElement?): Long? =
    (user as? JsonObject)?.long("id") ?: (id as? JsonPrimitive)?.longOrNull

private fun userIds(users: JsonElement?): List<Long> =
    (users as? JsonArray).orEmpty().mapNotNull { (it as? JsonObject)?.long("id") }

/** Public and internal projects, and those the user is a member of, directly or through the namespace's group. */
private fun visibleProjectIds(store: Store, user: JsonObject): Set<Long> {
    val me = user.long("id")
    val groups = store.list("group_members") { it.long("user_id") == me }.mapNotNull { it.long("group_id") }.toSet()
    val member = store.list("project_members") { it.long("user_id") == me }.mapNotNull { it.long("project_id") }.toSet()
    return store.list("projects") { p ->
        p.str("visibility") != "private" || p.long("id") in member ||
            ((p["namespace"] as? JsonObject)?.let { it.str("kind") == "group" && it.long("id") in groups } == true)
    }.mapNotNull { it.long("id") }.toSet()
}
