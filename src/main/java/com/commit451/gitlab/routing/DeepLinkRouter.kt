/*
 * Turns a URL into app navigation: route hands the string to DeepLinker together with an anonymous
 * Callbacks object, and each route callback builds a Voyager Screen and passes it to
 * DeepLinkScreenHolder.emit. Issues, commits, merge requests, builds, pipelines and milestones all
 * become a LoadSomeInfoScreen tagged with a LoadType, projects become a ProjectScreen, and
 * top-level sections map to their own screens. The holder stores each screen as pending and also
 * pushes it into a shared flow, so a consumer can either collect screens or take the pending one
 * once. A local flag captured by the callbacks records whether any of them ran, and route returns
 * that flag.
 */
package com.commit451.gitlab.routing

import cafe.adriel.voyager.core.screen.Screen
import co.touchlab.kermit.Logger
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.activityfeed.ActivityFeedScreen
import com.commit451.gitlab.home.HomeScreen
import com.commit451.gitlab.loadsomeinfo.LoadSomeInfoScreen
import com.commit451.gitlab.loadsomeinfo.LoadType
import com.commit451.gitlab.navigation.DeepLinker
import com.commit451.gitlab.platform.openInBrowser
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.search.SearchScreen
import com.commit451.gitlab.todos.TodosScreen

/**
 * Routes URLs that arrive via deep links or shared into the correct Screen.
 *
 * If the URL matches a known GitLab route, emits the appropriate [Screen]
 * to [DeepLinkScreenHolder]. If not, opens it in the browser.
 *
 * Delegates URL matching to [DeepLinker], with the mapping to Voyager Screens
 * happening here.
 */
object DeepLinkRouter {
    /**
     * Attempt to route the given [url] to a Voyager [Screen].
     *
     * If the URL matches a known GitLab route, the corresponding screen
     * is emitted to [DeepLinkScreenHolder] and [true] is returned.
     * If the URL is unrecognized, it is opened in the browser and [true] is returned.
     *
     * @param url the URL string to route
     * @return true if any of the [DeepLinker] callbacks handled the URL
     */
    fun route(url: String): Boolean {
        // Each callback below captures and sets this flag. It is read right after DeepLinker.route
        // returns, so only callbacks invoked before that return can change the result.
        var handled = false
        DeepLinker.route(url, object : DeepLinker.Callbacks {
            override fun onRouteToIssue(projectNamespace: String, projectName: String, issueIid: String) {
                Logger.d { "DeepLinkRouter: routing to issue $projectNamespace/$projectName/$issueIid" }
                // Every handler passes the namespace and project name through unchanged. Emitting
                // overwrites any screen still pending in DeepLinkScreenHolder, so only the most
                // recently routed URL can be taken with consumePending.
                DeepLinkScreenHolder.emit(
                    LoadSomeInfoScreen(
                        loadType = LoadType.Issue(issueIid),
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                )
                handled = true
            }

            override fun onRouteToCommit(projectNamespace: String, projectName: String, commitSha: String) {
                Logger.d { "DeepLinkRouter: routing to commit" }
                // Commits are shown as their diff.
                DeepLinkScreenHolder.emit(
                    LoadSomeInfoScreen(
                        loadType = LoadType.Diff(commitSha),
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                )
                handled = true
            }

            override fun onRouteToMergeRequest(projectNamespace: String, projectName: String, mergeRequestIid: String) {
                Logger.d { "DeepLinkRouter: routing to merge request" }
                DeepLinkScreenHolder.emit(
                    LoadSomeInfoScreen(
                        loadType = LoadType.MergeRequest(mergeRequestIid),
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                )
                handled = true
            }

            // The selection from DeepLinker is handed to ProjectScreen as is, so which part of the
            // project opens is decided by DeepLinker, not here.
            override fun onRouteToProject(projectNamespace: String, projectName: String, selection: DeepLinker.ProjectSelection) {
                Logger.d { "DeepLinkRouter: routing to project" }
                DeepLinkScreenHolder.emit(
                    ProjectScreen(
                        projectNamespace = projectNamespace,
                        projectName = projectName,
                        selection = selection
                    )
                )
                handled = true
            }

            override fun onRouteToBuild(projectNamespace: String, projectName: String, buildNumber: String) {
                Logger.d { "DeepLinkRouter: routing to build" }
                // Build numbers arrive as strings and are converted with toLong. For example,
                // "1234" becomes 1234L, while a non-numeric string throws NumberFormatException
                // from this callback before handled is set.
                DeepLinkScreenHolder.emit(
                    LoadSomeInfoScreen(
                        loadType = LoadType.Build(buildNumber.toLong()),
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                )
                handled = true
            }

            override fun onRouteToPipeline(projectNamespace: String, projectName: String, pipelineId: String) {
                Logger.d { "DeepLinkRouter: routing to pipeline" }
                // Pipeline IDs get the same toLong conversion as build numbers. Issue, merge
                // request and milestone identifiers stay strings.
                DeepLinkScreenHolder.emit(
                    LoadSomeInfoScreen(
                        loadType = LoadType.Pipeline(pipelineId.toLong()),
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                )
                handled = true
            }

            override fun onRouteToMilestone(projectNamespace: String, projectName: String, milestoneNumber: String) {
                Logger.d { "DeepLinkRouter: routing to milestone" }
                DeepLinkScreenHolder.emit(
                    LoadSomeInfoScreen(
                        loadType = LoadType.Milestone(milestoneNumber),
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                )
                handled = true
            }

            override fun onRouteToTopLevel(screen: DeepLinker.TopLevelScreen) {
                Logger.d { "DeepLinkRouter: routing to top-level screen $screen" }
                // The when has no else branch, so it must cover every TopLevelScreen value, and a
                // new value needs a branch here. PROJECTS and GROUPS both resolve to HomeScreen,
                // just like HOME.
                val voyagerScreen: Screen = when (screen) {
                    DeepLinker.TopLevelScreen.HOME -> HomeScreen()
                    DeepLinker.TopLevelScreen.ACTIVITY -> ActivityFeedScreen()
                    DeepLinker.TopLevelScreen.PROJECTS -> HomeScreen()
                    DeepLinker.TopLevelScreen.GROUPS -> HomeScreen()
                    DeepLinker.TopLevelScreen.TODOS -> TodosScreen()
                    DeepLinker.TopLevelScreen.SEARCH -> SearchScreen()
                    DeepLinker.TopLevelScreen.ABOUT -> AboutScreen()
                }
                DeepLinkScreenHolder.emit(voyagerScreen)
                handled = true
            }

            override fun onRouteUnknown(url: String?) {
                Logger.w { "DeepLinkRouter: unrecognized URL, opening in browser: $url" }
                // A null URL opens nothing, yet handled is still set to true below, so route
                // reports true for it too.
                if (url != null) {
                    openInBrowser(url)
                }
                handled = true
            }
        })
        // Unknown URLs also set the flag, so this is false only when DeepLinker invoked no
        // callback before returning.
        return handled
    }
}
