// The stand-in's Atom feeds, outside the API as GitLab serves them: a project's activity at
// /{namespace...}/{project}.atom and a user's at /{username}.atom, computed from the store's events.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*

fun Route.feedApi(store: Store) {
    get(Regex("""/(?<path>.+)\.atom""")) {
        val path = call.parameters["path"]!!
        // The token comes as a header or as GitLab's private_token / feed_token parameter; without one only
        // public projects are shown.
        val token = call.request.headers["Private-Token"]
            ?: call.request.queryParameters["private_token"] ?: call.request.queryParameters["feed_token"]
        // In this stub, a feed_token value is looked up in the same token table as private tokens,
        // whereas GitLab gives each user a separate feed token for its feeds.
        val me = token?.let { store.map("tokens")[it] as? JsonPrimitive }?.longOrNull
        val user = store.first("users") { it.str("username").equals(path, ignoreCase = true) }
        val project = store.first("projects") { it.str("path_with_namespace").equals(path, ignoreCase = true) }
        val (title, events) = when {
            user != null -> "${user.str("name")} activity" to
                store.list("events") { e -> e.authorId() == user.long("id") && store.canSee(me, store.find("projects", e.long("project_id") ?: 0)) }
            project != null && store.canSee(me, project) -> "${project.str("name")} activity" to
                store.list("events") { it.long("project_id") == project.long("id") }
            else -> notFound()
        }
        val sorted = events.sortedWith(compareByDescending<JsonObject> { it.str("created_at") }.thenByDescending { it.long("id") })
        call.respondText(atom(store, call.base, title, sorted), ContentType.parse("application/atom+xml; charset=utf-8"))
    }
}

private fun JsonObject.authorId(): Long? = (this["author"] as? JsonObject)?.long("id") ?: long("author_id")

/** Public projects for anyone; internal ones for any signed-in user; private ones for members of it or its group. */
private fun Store.canSee(userId: Long?, project: JsonObject?): Boolean = when (project?.str("visibility")) {
    null -> false
    "public" -> true
    "internal" -> userId != null
    else -> first("project_members") { it.long("project_id") == project.long("id") && it.long("user_id") == userId } != null ||
        (project["namespace"] as? JsonObject)?.takeIf { it.str("kind") == "group" }?.let { ns ->
            first("group_members") { it.long("group_id") == ns.long("id") && it.long("user_id") == userId } != null
        } == true
}

private fun atom(store: Store, base: String, title: String, events: List<JsonObject>): String = buildString {
    append("""<?xml version="1.0" encoding="UTF-8"?>""").append('\n')
    append("""<feed xmlns="http://www.w3.org/2005/Atom" xmlns:media="http://search.yahoo.com/mrss/">""").append('\n')
    append("  <title>${esc(title)}</title>\n")
    events.firstOrNull()?.let { append("  <updated>${it.str("created_at")}</updated>\n") }
    for (e in events) {
        val project = store.find("projects", e.long("project_id") ?: 0)
        val web = project?.str("web_url")?.replace("{base}", base).orEmpty()
        val author = (e["author"] as? JsonObject) ?: e.authorId()?.let { store.find("users", it) }
        val push = e["push_data"] as? JsonObject
        val note = e["note"] as? JsonObject
        val target = when (e.str("target_type")) {
            "Issue" -> "issue #${e.long("target_iid")}: ${e.str("target_title")}"
            "MergeRequest" -> "merge request !${e.long("target_iid")}: ${e.str("target_title")}"
            "Note" -> e.str("target_title")
            else -> push?.let { "${it.str("ref_type")} ${it.str("ref")}" }.orEmpty()
        }
        val link = when (e.str("target_type")) {
            "Issue" -> "$web/-/issues/${e.long("target_iid")}"
            "MergeRequest" -> "$web/-/merge_requests/${e.long("target_iid")}"
            "Note" -> note?.let {
                val kind = if (it.str("noteable_type") == "MergeRequest") "merge_requests" else "issues"
                "$web/-/$kind/${it.long("noteable_iid")}#note_${it.long("id")}"
            }
            else -> push?.let { p -> p.str("commit_to").takeIf { it.isNotEmpty() }?.let { "$web/-/commit/$it" } ?: "$web/-/commits/${p.str("ref")}" }
        }
        val summary = note?.str("body") ?: push?.str("commit_title") ?: when (e.str("target_type")) {
            "Issue" -> store.find("issues", e.long("target_id") ?: 0)?.str("description")
            "MergeRequest" -> store.find("merge_requests", e.long("target_id") ?: 0)?.str("description")
            else -> null
        }
        val heading = listOf(author?.str("name").orEmpty(), e.str("action_name"), target).filter { it.isNotEmpty() }.joinToString(" ") +
            (project?.let { " at ${it.str("name_with_namespace")}" } ?: "")
        append("  <entry>\n")
        append("    <id>tag:${base.substringAfter("://").substringBefore('/')},${e.str("created_at").take(10)}:${e.long("id")}</id>\n")
        if (link != null) append("    <link href=\"${esc(link)}\"/>\n")
        append("    <title>${esc(heading)}</title>\n")
        append("    <updated>${e.str("created_at")}</updated>\n")
        author?.let { append("    <author>\n      <username>${esc(it.str("username"))}</username>\n      <name>${esc(it.str("name"))}</name>\n    </author>\n") }
        if (!summary.isNullOrEmpty()) {
            append("    <summary type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\"><p>${esc(summary)}</p></div></summary>\n")
        }
        append("  </entry>\n")
    }
    append("</feed>\n")
}

private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
