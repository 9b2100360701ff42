/*
 * Checks that GitLab links reach MainActivity and open the screen they name. Links arrive through
 * Android intent resolution, a cold launch with a URL, an intent delivered to the running
 * activity, or the `open` helper. A path that routes nowhere becomes a VIEW intent for a browser,
 * and a link that arrives before sign-in waits for `signIn`. The last two tests call
 * `DeepLinker.route` directly through the private `route` helper, which turns every callback into
 * one comparable string. `signedInTo` must run first, because links on a host other than the
 * current account's server come out unknown.
 */
package com.commit451.gitlab.links

import android.content.Intent
import android.net.Uri
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.MainActivity
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.navigation.DeepLinker
import com.commit451.gitlab.navigation.DeepLinkerAndroid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.deeplink_navigate_error
import zaltavex.composeapp.generated.resources.fetching_some_details
import zaltavex.composeapp.generated.resources.merge_request_number
import zaltavex.composeapp.generated.resources.nav_projects
import zaltavex.composeapp.generated.resources.source_url
import zaltavex.composeapp.generated.resources.url_hint

/** GitLab links handed to MainActivity (VIEW intents) open the screen they name. */
class LinksTest : AppTest() {

    /**
     * A getter rather than a stored value, so each read asks Robolectric for the current
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Calls the dispatcher directly on the activity; `activity!!` throws unless a test has
     * launched one first.
     */
    private fun back() = activity!!.get().onBackPressedDispatcher.onBackPressed()

    @Test
    fun anIssueLinkOpensTheIssueOnAColdStartInPlaceOfTheLoadingScreen() {
        // Tapped in another app, the link (an implicit intent) is offered to MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(stub.baseUrl + "alice/demo/-/issues/1")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving with flags 0 proves the manifest's filter claims this https link for
        // MainActivity before the app is even started.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // A cold start: the link is the first thing the app is given, with no screen open yet.
        launch(url = stub.baseUrl + "alice/demo/-/issues/1")
        text("Login page is slow")
        // Going back from the issue lands on the projects list, so the issue was stacked over the
        // start screen and no loading screen is left behind.
        back()
        text(Res.string.nav_projects)
    }

    @Test
    fun aMergeRequestLinkOfTheFeedWidgetOpensInTheRunningApp() {
        launch()
        text(Res.string.nav_projects)
        // Builds the explicit intent the feed widget uses; the assertion below checks that it
        // names MainActivity instead of relying on resolution.
        val intent = DeepLinkerAndroid.generateDeeplinkIntentFromUri(app, Uri.parse(stub.baseUrl + "alice/demo/-/merge_requests/1"))
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The intent is handed to the activity that is already running, not used to start a new
        // one.
        activity!!.newIntent(intent)
        // The header is the `merge_request_number` text followed directly by the iid, as in
        // `openMr` of MergeRequestTest.
        text(string(Res.string.merge_request_number) + "1")
    }

    @Test
    fun aSectionLinkOpensThatSectionOfTheProject() {
        launch()
        text(Res.string.nav_projects)
        // Without an item number the path names a section, so the issue list opens and shows one
        // of its rows.
        open(stub.baseUrl + "alice/demo/-/issues")
        text("Add a dark theme")
    }

    @Test
    fun aTopLevelLinkOpensItsPage() {
        launch()
        text(Res.string.nav_projects)
        // "help" has no namespace or project in front of it, so it is routed as a top-level page.
        open(stub.baseUrl + "help")
        text(Res.string.source_url)
    }

    @Test
    fun anUnknownLinkOpensInTheBrowser() {
        launch()
        text(Res.string.nav_projects)
        // `tree` is none of the sections routed in
        // `linksOfTheServerNameTheProjectAndItsSectionOrItem`, so this link falls through to the
        // browser.
        val url = stub.baseUrl + "alice/demo/-/tree/main"
        open(url)
        // Pops the next intent the app started; if nothing was started it is null, and the `?.`
        // lets the assertions fail instead of throwing.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals(url, started?.dataString)
    }

    @Test
    fun anItemThatCannotBeLoadedSaysSoAndCloses() {
        // Item 999 is expected to fail to load, so the flow goes loading text, then the error
        // text, then the projects list.
        launch(url = stub.baseUrl + "alice/demo/-/issues/999")
        text(Res.string.fetching_some_details)
        text(Res.string.deeplink_navigate_error)
        text(Res.string.nav_projects)
        // The loading text must be gone, not left over the projects list.
        assertTrue(hasNoText(string(Res.string.fetching_some_details)))
    }

    @Test
    fun theManifestTakesTheAppsSchemeAndHost() {
        // Lists every activity that takes a browsable VIEW of `url`, which is the set Android
        // would offer when the link is tapped.
        fun handlers(url: String) = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), 0
        ).map { it.activityInfo.name }
        // The app's own scheme with host "app" resolves to MainActivity alone.
        assertEquals(listOf(MainActivity::class.java.name), handlers("zaltavex://app/alice/demo"))
        // The same scheme with another host resolves to nothing, so the filter also pins the host.
        assertEquals(emptyList<String>(), handlers("zaltavex://elsewhere/alice/demo"))
        // openInBrowser's selector for browsers
        assertEquals(emptyList<String>(), handlers("https://"))
    }

    @Test
    fun aLinkThatArrivesBeforeSignInOpensOnceSignedIn() {
        // `token = null` starts the app with no account, which shows the login screen (its URL
        // hint).
        launch(token = null)
        text(Res.string.url_hint)
        // The link arrives while signed out.
        open("zaltavex://app/alice/demo/-/issues/2")
        // Lets the app handle the link fully before checking that it was held back.
        compose.waitForIdle()
        text(Res.string.url_hint)
        // Nothing was fetched for the link while signed out.
        assertTrue(hasNoText(string(Res.string.fetching_some_details)))
        signIn()
        // After sign-in the held link opens issue 2, whose title is shown.
        text("Add a dark theme")
    }

    /** Each call of [DeepLinker.route] as one line: the callback and its arguments. */
    private fun route(url: String): String {
        // Each callback appends one entry; joined with " | ", no call yields "" and two calls
        // would show both, so an equality check also proves exactly one call.
        val calls = mutableListOf<String>()
        // `calls` is read right after `route` returns, so only callbacks made during the call are
        // counted.
        DeepLinker.route(url, object : DeepLinker.Callbacks {
            override fun onRouteToIssue(projectNamespace: String, projectName: String, issueIid: String) { calls += "issue $projectNamespace $projectName $issueIid" }
            override fun onRouteToCommit(projectNamespace: String, projectName: String, commitSha: String) { calls += "commit $projectNamespace $projectName $commitSha" }
            override fun onRouteToMergeRequest(projectNamespace: String, projectName: String, mergeRequestIid: String) { calls += "mr $projectNamespace $projectName $mergeRequestIid" }
            override fun onRouteToProject(projectNamespace: String, projectName: String, selection: DeepLinker.ProjectSelection) { calls += "project $projectNamespace $projectName $selection" }
            override fun onRouteToBuild(projectNamespace: String, projectName: String, buildNumber: String) { calls += "job $projectNamespace $projectName $buildNumber" }
            override fun onRouteToPipeline(projectNamespace: String, projectName: String, pipelineId: String) { calls += "pipeline $projectNamespace $projectName $pipelineId" }
            override fun onRouteToMilestone(projectNamespace: String, projectName: String, milestoneNumber: String) { calls += "milestone $projectNamespace $projectName $milestoneNumber" }
            override fun onRouteToTopLevel(screen: DeepLinker.TopLevelScreen) { calls += "top $screen" }
            // The URL is dropped, so every unknown link compares equal to the plain word
            // "unknown".
            override fun onRouteUnknown(url: String?) { calls += "unknown" }
        })
        return calls.joinToString(" | ")
    }

    private fun signedInTo(serverUrl: String) {
        // Links are matched against this account's server, as the other-host case in
        // `linksElsewhereOrWithoutANumberAreUnknown` shows.
        val account = Account(serverUrl = serverUrl, privateToken = ALICE, username = "alice")
        // The account is stored before it is made current.
        Prefs.addOrUpdateAccount(account)
        Prefs.currentAccount = account
    }

    @Test
    fun linksOfTheServerNameTheProjectAndItsSectionOrItem() {
        // Both tests route against the same server that is made current here.
        signedInTo("https://gitlab.example.com/")
        val server = "https://gitlab.example.com/"
        // A subgroup path keeps every segment before the project name:
        // "demo-group/sub/tools/-/issues/5/" gives namespace "demo-group/sub", project "tools",
        // iid 5. The trailing slash is ignored.
        assertEquals("issue demo-group/sub tools 5", route(server + "demo-group/sub/tools/-/issues/5/"))
        // Without the "-" separator the section is still found after the project.
        assertEquals("mr alice demo 3", route(server + "alice/demo/merge_requests/3"))
        assertEquals("project demo-group/sub tools PIPELINES", route(server + "demo-group/sub/tools/-/pipelines"))
        // The query and fragment are ignored, and a bare project path selects the PROJECT section.
        assertEquals("project alice demo PROJECT", route(server + "alice/demo/?tab=readme#top"))
        assertEquals("commit alice demo 1a2b3c4d", route(server + "alice/demo/-/commit/1a2b3c4d"))
        // A link in the app's own scheme routes like a server link; "jobs" goes to
        // `onRouteToBuild`, which this helper records as "job".
        assertEquals("job alice demo 7", route("zaltavex://app/alice/demo/-/jobs/7"))
        assertEquals("milestone alice demo 2", route(server + "alice/demo/-/milestones/2"))
        assertEquals("top TODOS", route(server + "dashboard/todos/"))
    }

    @Test
    fun linksElsewhereOrWithoutANumberAreUnknown() {
        signedInTo("https://gitlab.example.com/")
        val server = "https://gitlab.example.com/"
        // A well-formed path on a host other than the current account's server is unknown.
        assertEquals("unknown", route("https://other.example.com/alice/demo/-/issues/1"))
        // An item id that is not a number ("latest", "abc") makes the link unknown rather than
        // opening the section.
        assertEquals("unknown", route(server + "alice/demo/-/pipelines/latest"))
        assertEquals("unknown", route(server + "alice/demo/-/jobs/abc"))
        // A single segment names no project.
        assertEquals("unknown", route(server + "alice"))
        // Group-level sections under "groups/" are not routed.
        assertEquals("unknown", route(server + "groups/demo-group/-/issues"))
    }
}
