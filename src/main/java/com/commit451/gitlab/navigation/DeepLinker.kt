package com.commit451.gitlab.navigation

import co.touchlab.kermit.Logger
import com.commit451.gitlab.data.Prefs
import io.ktor.http.Url

/**
 * Reads a link of the signed-in GitLab server, or of the app's own form
 * `zaltavex://app/<server path>`, and tells [Callbacks] what it points at. Query strings,
 * fragments and trailing slashes are ignored.
 */
object DeepLinker {

    /**
     * Same values as the `deeplink_scheme` and `deeplink_host` string resources.
     */
    private const val APP_SCHEME = "zaltavex"
    private const val APP_HOST = "app"

    /**
     * First path segments that GitLab keeps for its own pages, so they never start a project path.
     */
    private val reservedTopLevel = setOf(
        "-", "admin", "api", "dashboard", "explore", "groups", "help", "profile", "projects",
        "search", "snippets", "users"
    )

    private val sections = mapOf(
        "issues" to ProjectSelection.ISSUES,
        "merge_requests" to ProjectSelection.MERGE_REQUESTS,
        "commits" to ProjectSelection.COMMITS,
        "milestones" to ProjectSelection.MILESTONES,
        "jobs" to ProjectSelection.JOBS,
        "pipelines" to ProjectSelection.PIPELINES,
    )

    /**
     * The words before an item's id or sha, as in `/-/issues/42` or `/-/commit/<sha>`.
     */
    private val items = setOf("issues", "merge_requests", "commit", "jobs", "pipelines", "milestones")

    private val topLevel = mapOf(
        emptyList<String>() to TopLevelScreen.HOME,
        listOf("dashboard") to TopLevelScreen.HOME,
        listOf("dashboard", "activity") to TopLevelScreen.ACTIVITY,
        listOf("dashboard", "projects") to TopLevelScreen.PROJECTS,
        listOf("dashboard", "groups") to TopLevelScreen.GROUPS,
        listOf("dashboard", "todos") to TopLevelScreen.TODOS,
        listOf("search") to TopLevelScreen.SEARCH,
        listOf("help") to TopLevelScreen.ABOUT,
    )

    /**
     * Calls exactly one of [callbacks], before returning.
     */
    fun route(url: String, callbacks: Callbacks) {
        val segments = pathSegments(url)
        if (segments == null) {
            callbacks.onRouteUnknown(url)
            return
        }
        topLevel[segments]?.let {
            callbacks.onRouteToTopLevel(it)
            return
        }
        // Without "/-/", a section or an item can only be told apart by its known word at the end.
        val dash = segments.indexOf("-")
        val projectEnd = when {
            dash >= 0 -> dash
            segments.size >= 3 && segments.last() in sections -> segments.size - 1
            segments.size >= 4 && segments[segments.size - 2] in items -> segments.size - 2
            else -> segments.size
        }
        val projectPath = segments.subList(0, projectEnd)
        if (projectPath.size < 2 || projectPath.first() in reservedTopLevel) {
            callbacks.onRouteUnknown(url)
            return
        }
        val namespace = projectPath.dropLast(1).joinToString("/")
        val name = projectPath.last()
        val rest = segments.subList(if (dash >= 0) dash + 1 else projectEnd, segments.size)
        when (rest.size) {
            0 -> callbacks.onRouteToProject(namespace, name, ProjectSelection.PROJECT)
            1 -> {
                val section = sections[rest[0]]
                if (section != null) {
                    callbacks.onRouteToProject(namespace, name, section)
                } else {
                    callbacks.onRouteUnknown(url)
                }
            }
            2 -> routeToItem(url, namespace, name, rest[0], rest[1], callbacks)
            else -> callbacks.onRouteUnknown(url)
        }
    }

    private fun routeToItem(
        url: String,
        namespace: String,
        name: String,
        kind: String,
        id: String,
        callbacks: Callbacks
    ) {
        // Issues, merge requests, milestones, jobs and pipelines have numeric ids; a commit a sha.
        val numeric = id.isNotEmpty() && id.all { it in '0'..'9' } && id.toLongOrNull() != null
        when {
            kind == "commit" -> callbacks.onRouteToCommit(namespace, name, id)
            !numeric -> callbacks.onRouteUnknown(url)
            kind == "issues" -> callbacks.onRouteToIssue(namespace, name, id)
            kind == "merge_requests" -> callbacks.onRouteToMergeRequest(namespace, name, id)
            kind == "jobs" -> callbacks.onRouteToBuild(namespace, name, id)
            kind == "pipelines" -> callbacks.onRouteToPipeline(namespace, name, id)
            kind == "milestones" -> callbacks.onRouteToMilestone(namespace, name, id)
            else -> callbacks.onRouteUnknown(url)
        }
    }

    /**
     * The path of [url] below the signed-in server's URL (or below the app link's host), without
     * empty segments; null when the link belongs to neither.
     */
    private fun pathSegments(url: String): List<String>? {
        val link = try {
            Url(url)
        } catch (e: Exception) {
            Logger.w(e) { "DeepLinker: could not parse $url" }
            return null
        }
        if (link.protocol.name.equals(APP_SCHEME, ignoreCase = true)) {
            return if (link.host.equals(APP_HOST, ignoreCase = true)) link.segments else null
        }
        val serverUrl = Prefs.currentAccount?.serverUrl ?: return null
        val server = try {
            Url(serverUrl)
        } catch (e: Exception) {
            return null
        }
        if (!link.host.equals(server.host, ignoreCase = true) || link.port != server.port) {
            return null
        }
        // A server installed below a path, e.g. https://example.com/gitlab
        val prefix = server.segments
        if (link.segments.take(prefix.size) != prefix) {
            return null
        }
        return link.segments.drop(prefix.size)
    }

    interface Callbacks {
        fun onRouteToIssue(projectNamespace: String, projectName: String, issueIid: String)
        fun onRouteToCommit(projectNamespace: String, projectName: String, commitSha: String)
        fun onRouteToMergeRequest(projectNamespace: String, projectName: String, mergeRequestIid: String)
        fun onRouteToProject(projectNamespace: String, projectName: String, selection: ProjectSelection)
        fun onRouteToBuild(projectNamespace: String, projectName: String, buildNumber: String)
        fun onRouteToPipeline(projectNamespace: String, projectName: String, pipelineId: String)
        fun onRouteToMilestone(projectNamespace: String, projectName: String, milestoneNumber: String)
        fun onRouteToTopLevel(screen: TopLevelScreen)
        fun onRouteUnknown(url: String?)
    }

    enum class TopLevelScreen { HOME, ACTIVITY, PROJECTS, GROUPS, TODOS, SEARCH, ABOUT }

    /**
     * The part of a project a link opens.
     */
    enum class ProjectSelection { PROJECT, ISSUES, MERGE_REQUESTS, COMMITS, MILESTONES, JOBS, PIPELINES }
}
