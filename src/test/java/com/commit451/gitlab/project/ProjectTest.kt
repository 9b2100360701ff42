/*
 * Drives the project screen end to end under Robolectric and the Compose test rules, checking each
 * action against the stub server's in-memory store. Each test launches the app, optionally at a
 * URL, and finds nodes by text or semantics. It then asserts on what is shown, on the rows in
 * `stub.store`, or on the intents the app starts. A Kermit log writer is added before each test
 * and removed after it, and it records the last screen logged with the `SCREEN_LAUNCHED` prefix.
 * `onTop` polls that record, so every screen check relies on the app logging each screen it shows
 * with that exact prefix.
 */
package com.commit451.gitlab.project

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.FavoritesRepository
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.PipelineChangedEvent
import com.commit451.gitlab.model.api.Pipeline
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.StringResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_add_favorite
import zaltavex.composeapp.generated.resources.action_delete
import zaltavex.composeapp.generated.resources.action_delete_all_project_artifacts
import zaltavex.composeapp.generated.resources.action_download
import zaltavex.composeapp.generated.resources.action_open_in_browser
import zaltavex.composeapp.generated.resources.action_remove_favorite
import zaltavex.composeapp.generated.resources.action_share
import zaltavex.composeapp.generated.resources.action_star
import zaltavex.composeapp.generated.resources.added_to_favorites
import zaltavex.composeapp.generated.resources.all_artifacts_deleted
import zaltavex.composeapp.generated.resources.artifacts_deleted
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.delete_all_artifacts_confirm
import zaltavex.composeapp.generated.resources.delete_artifact_confirm
import zaltavex.composeapp.generated.resources.file_saved
import zaltavex.composeapp.generated.resources.issue_all
import zaltavex.composeapp.generated.resources.issue_closed
import zaltavex.composeapp.generated.resources.nav_projects
import zaltavex.composeapp.generated.resources.no_readme_found
import zaltavex.composeapp.generated.resources.project_starred
import zaltavex.composeapp.generated.resources.project_unstarred
import zaltavex.composeapp.generated.resources.removed_from_favorites
import zaltavex.composeapp.generated.resources.settings
import zaltavex.composeapp.generated.resources.tags
import zaltavex.composeapp.generated.resources.title_activity
import zaltavex.composeapp.generated.resources.title_artifacts
import zaltavex.composeapp.generated.resources.title_commits
import zaltavex.composeapp.generated.resources.title_files
import zaltavex.composeapp.generated.resources.title_issues
import zaltavex.composeapp.generated.resources.title_jobs
import zaltavex.composeapp.generated.resources.title_members
import zaltavex.composeapp.generated.resources.title_merge_requests
import zaltavex.composeapp.generated.resources.title_milestones
import zaltavex.composeapp.generated.resources.title_pipelines
import zaltavex.composeapp.generated.resources.title_snippets
import zaltavex.composeapp.generated.resources.title_wiki

/** The project screen (alice/demo, id 1, unless named) and its lists, against the seed in stubs/gitlab/seed/project.json. */
class ProjectTest : AppTest() {

    /**
     * Opens the project from the projects list, then follows both kinds of owner link: a user
     * owner leads to UserScreen and a group owner leads to GroupScreen.
     */
    @Test
    fun theOverviewShowsTheReadmeTheOpenMergeRequestCountAndOpensTheOwnerOrGroup() {
        launch()
        text("Alice Example / demo").performClick() // the projects list opens it by its id
        text("Welcome to demo")
        // The expected count is taken from the store's opened merge requests of project 1, not
        // written as a fixed number. Adding or closing seeded merge requests therefore keeps the
        // check true. The node must hold both the section title and that count.
        val openCount = stub.store.list("merge_requests") { it.long("project_id") == 1L && it.str("state") == "opened" }.size
        node(hasText(string(Res.string.title_merge_requests)) and hasText("$openCount"))
        // Only the clickable node with the owner's name is tapped. This skips any plain text
        // "alice" elsewhere on the screen.
        node(hasText("alice") and hasClickAction()).performClick()
        onTop("UserScreen")
        text("@alice")
        // A second project, owned by a group, is opened by URL so that the group branch of the
        // owner link is covered too.
        open(stub.baseUrl + "demo-group/website") // a link opens it by its path
        node(hasText("Demo Group") and hasClickAction()).performClick()
        onTop("GroupScreen")
    }

    /**
     * Three projects cover the three readme cases: a markdown file, a plain-text file and no
     * readme at all.
     */
    @Test
    fun theReadmeTypeComesFromTheFileName() {
        launch(url = stub.baseUrl + "alice/demo")
        text("Welcome to demo") // README.md: markdown, the heading without its mark
        // Markdown rendering drops the heading mark, so the raw "# Welcome" must appear nowhere on
        // screen.
        assertTrue(hasNoText("# Welcome"))
        open(stub.baseUrl + "demo-group/website")
        text("# Website notes, kept as plain text") // README.txt: as it is
        open(stub.baseUrl + "demo-group/sub/tools")
        // A project without a readme shows the `no_readme_found` message instead.
        text(Res.string.no_readme_found)
    }

    @Test
    fun shareFavouriteAndOpenInTheBrowser() {
        // Clears any earlier favourite of project 1, so the menu starts by offering to add it
        // rather than remove it.
        FavoritesRepository().removeFavorite(1)
        val webUrl = stub.baseUrl + "alice/demo"
        launch(url = webUrl)
        text("Welcome to demo")
        text(Res.string.action_share).performClick()
        // Share starts a chooser. The wrapped intent's `EXTRA_TEXT` must be the project's web URL
        // exactly as it was launched.
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(webUrl, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The overflow menu is reopened before each pick because choosing an item closes it.
        overflow().performClick()
        click(Res.string.action_add_favorite)
        text(Res.string.added_to_favorites)
        // The stored favourite is checked as well as the message, so a message shown without a
        // saved change would fail.
        assertTrue(FavoritesRepository().isFavorite(1))
        overflow().performClick()
        click(Res.string.action_remove_favorite)
        text(Res.string.removed_from_favorites)
        assertFalse(FavoritesRepository().isFavorite(1))

        overflow().performClick()
        click(Res.string.action_open_in_browser)
        // Open in browser starts an `ACTION_VIEW` intent whose data is the same web URL that was
        // shared.
        val view = nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(webUrl, view.dataString)
    }

    @Test
    fun starStarsAProjectAndUnstarsAStarredOne() {
        // `starred()` looks in the store for a star row of project 2 by user 1. The assertions
        // therefore check the server's state, not only the message shown.
        fun starred() = stub.store.first("stars") { it.long("project_id") == 2L && it.long("user_id") == 1L } != null
        launch(url = stub.baseUrl + "demo-group/website")
        text("Website notes")
        // The first tap must star the project. The second tap, on the same label, relies on the
        // server's answer to switch to unstarring.
        click(Res.string.action_star)
        text(Res.string.project_starred)
        assertTrue(starred())
        click(Res.string.action_star) // the server answers 304: it is unstarred
        text(Res.string.project_unstarred)
        assertFalse(starred())
    }

    @Test
    fun aProjectTheServerDoesNotHaveOpensInTheBrowserAndClosesWhileAnotherErrorShowsItsMessage() {
        // Waiting for the projects title first puts ProjectsScreen under what opens next. The test
        // can then check that the failed project closes back to it.
        launch()
        text(Res.string.nav_projects)
        open(stub.baseUrl + "alice/missing")
        // A project the server lacks is handed to a browser with the very URL that was opened.
        assertEquals(stub.baseUrl + "alice/missing", nextStarted().dataString)
        onTop("ProjectsScreen")

        // With the stub stopped, loading fails with a connection error. In that case no activity
        // may start, since only the not-found case falls back to the browser.
        stub.stop()
        open(stub.baseUrl + "alice/demo")
        text(Res.string.connection_error)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun eachSectionOpensFromTheOverview() {
        launch(url = stub.baseUrl + "alice/demo")
        text("Welcome to demo")
        // Pairs each section's label, read from the app's own string resources, with the screen
        // class it must open. For example, tags opens ProjectTagsScreen.
        listOf(
            Res.string.title_issues to "ProjectIssuesScreen",
            Res.string.title_merge_requests to "ProjectMergeRequestsScreen",
            Res.string.title_pipelines to "ProjectPipelinesScreen",
            Res.string.title_jobs to "ProjectJobsScreen",
            Res.string.title_artifacts to "ProjectArtifactsScreen",
            Res.string.title_milestones to "ProjectMilestonesScreen",
            Res.string.title_members to "ProjectMembersScreen",
            Res.string.title_snippets to "ProjectSnippetsScreen",
            Res.string.tags to "ProjectTagsScreen",
            Res.string.title_wiki to "ProjectWikiScreen",
            Res.string.title_activity to "ProjectFeedScreen",
            Res.string.title_files to "ProjectFilesScreen",
            Res.string.title_commits to "ProjectCommitsScreen",
        ).forEach { (section, screen) ->
            node(hasText(string(section)) and hasClickAction()).performScrollTo().performClick()
            // Each entry is scrolled into view before the tap because the overview can be longer
            // than the screen. Back must return to ProjectScreen before the next entry is tried,
            // or the next lookup would run on the wrong screen.
            onTop(screen)
            back()
            onTop("ProjectScreen")
        }
    }

    @Test
    fun aDeepLinkOpensItsSectionOnlyOnce() {
        // A section deep link puts the issues screen over the project screen.
        launch(url = stub.baseUrl + "alice/demo/-/issues")
        onTop("ProjectIssuesScreen")
        back()
        text("Welcome to demo")
        // After back, the test waits for idle and reads `top` once more. If the deep link's
        // section were opened again on return, `top` would have moved off ProjectScreen by now.
        compose.waitForIdle()
        assertEquals("ProjectScreen", top)
    }

    @Test
    fun issuesFilterRefreshPageOpenAndAdd() {
        // Twenty-five copies of issue 301 list first, pushing the seeded issues down. The test
        // then reaches those issues only by paging.
        copies("issues", 301, "title", "Copy issue")
        launch(url = stub.baseUrl + "alice/demo/-/issues")
        text("Copy issue")
        // One more copy is added after the first load, so it can only appear through the
        // pull-to-refresh that follows.
        copies("issues", 301, "title", "Fresh issue", count = 1)
        refresh()
        text("Fresh issue")
        // Paging down until key 301 is present proves that later pages load.
        scrollToKey(301L)
        text("Login page is slow").performClick()
        onTop("IssueScreen")
        back()
        // The closed filter must reload from the server. The closed issue appears, and the open
        // copies, such as "Fresh issue 0", are gone.
        click(Res.string.issue_closed)
        text("Crash on start")
        assertTrue(hasNoText("Fresh issue"))
        click(Res.string.issue_all)
        text("Fresh issue")
        scrollToKey(303L)
        unlabelledButtons().onLast().performClick() // the add button
        onTop("AddIssueScreen")
    }

    @Test
    fun mergeRequestsByStateRefreshPageAndOpen() {
        // Follows the same pattern as the issues test. Copies fill the top of the list, a late
        // copy proves the refresh, and key 301 is reached by paging. After that, each state chip
        // replaces the list.
        copies("merge_requests", 301, "title", "Copy MR")
        launch(url = stub.baseUrl + "alice/demo/-/merge_requests")
        text("Copy MR")
        copies("merge_requests", 301, "title", "Fresh MR", count = 1)
        refresh()
        text("Fresh MR")
        scrollToKey(301L)
        text("Speed up the login page").performClick()
        onTop("MergeRequestScreen")
        back()
        // Each state chip must replace the list, so a row of the previous state must be gone once
        // the new state's row shows.
        click("Merged")
        text("Set up CI")
        assertTrue(hasNoText("Fresh MR"))
        click("Closed")
        text("Try another logo")
        assertTrue(hasNoText("Set up CI"))
    }

    @Test
    fun pipelinesByScopeRefreshPageOpenAndUpdate() {
        // Copies are told apart by their ref, for example "copy-branch 0", since pipeline rows
        // show the ref rather than a title.
        copies("pipelines", 301, "ref", "copy-branch")
        launch(url = stub.baseUrl + "alice/demo/-/pipelines")
        text("copy-branch")
        copies("pipelines", 301, "ref", "fresh-branch", count = 1)
        refresh()
        text("fresh-branch")
        scrollToKey(301L)
        // Pipeline rows show their id after a "#", so "#301" is the original seeded pipeline.
        text("#301").performClick()
        onTop("PipelineScreen")
        back()
        // Each list stays in view until the next one arrives, so wait for a row that the next one lacks to go.
        click("Tags")
        compose.waitUntil(60_000) { hasNoText("fast-login") }
        text("v1.0")
        assertTrue(hasNoText("fresh-branch"))
        click("Running")
        compose.waitUntil(60_000) { hasNoText("v1.0") }
        text("fast-login")
        // An event for pipeline 302 with status canceled must change its row to Canceled, with no
        // refresh, since the list reacts to the event bus.
        EventBus.post(PipelineChangedEvent(Pipeline(id = 302, status = "canceled", ref = "fast-login")))
        text("Canceled")
    }

    @Test
    fun jobsByScopeRefreshPageAndOpen() {
        copies("jobs", 301, "name", "copy-job")
        launch(url = stub.baseUrl + "alice/demo/-/jobs")
        text("copy-job")
        copies("jobs", 301, "name", "fresh-job", count = 1)
        refresh()
        text("fresh-job")
        scrollToKey(301L)
        // Job rows read "#id · name", so this is job 301 named compile.
        text("#301 · compile").performClick()
        onTop("JobScreen")
        back()
        // The failed scope shows the failing job and drops every copy of the open list.
        click("Failed")
        text("unit-tests")
        assertTrue(hasNoText("fresh-job"))
    }

    @Test
    fun artifactsListTheJobsWithArtifactsRefreshAndPage() {
        // Only jobs that have an artifacts file are listed, so a job without one, such as
        // unit-tests here, must be absent.
        openArtifacts()
        text("compile-artifacts.zip")
        assertTrue(hasNoText("unit-tests"))
        // Gives job 302 a 512-byte artifacts file in the store, so the next refresh must list it
        // under the new file name.
        stub.store.update("jobs", 302, buildJsonObject {
            put("artifacts_file", buildJsonObject { put("filename", "test-report.zip"); put("size", 512) })
        })
        refresh()
        text("test-report.zip")
        // The copies of job 301 keep its artifacts file, so they fill the list. The original
        // compile row is then reached only by paging to key 301.
        copies("jobs", 301, "name", "copy-job")
        refresh()
        text("copy-job")
        scrollToKey(301L)
        text("compile-artifacts.zip")
    }

    @Test
    fun anArtifactIsDownloadedBrowsedAndDeleted() {
        openArtifacts()
        // The row under test is the newest job with artifacts, chosen the same way the list orders
        // its rows.
        val job = artifactJobs().first()
        val fileName = (job["artifacts_file"] as JsonObject).str("filename")
        text(fileName)

        // Robolectric has no MediaStore: the stream of the first row added to Downloads is this one.
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val downloaded = ByteArrayOutputStream()
        // The registered stream collects the bytes the app writes to the first Downloads row, so
        // they can be counted afterwards.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), downloaded)
        rowMenu().performClick()
        click(Res.string.action_download)
        text(Res.string.file_saved)
        // The inserted row must carry the artifact's file name, and the number of bytes written
        // must equal the size field stored for that job.
        assertEquals(fileName, resolver.insertStatements.last().contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals((job["artifacts_file"] as JsonObject).long("size"), downloaded.size().toLong())

        rowMenu().performClick()
        click(Res.string.action_open_in_browser)
        // The expected browse URL is the job's `web_url` with its `{base}` placeholder replaced by
        // the stub's base URL, followed by "/artifacts/browse".
        assertEquals(job.str("web_url").replace("{base}", stub.baseUrl) + "/artifacts/browse", nextStarted().dataString)

        rowMenu().performClick()
        click(Res.string.action_delete)
        click(Res.string.delete_artifact_confirm)
        text(Res.string.artifacts_deleted)
        // After deletion no node shows the file name, and the job in the store no longer holds an
        // `artifacts_file` object.
        assertTrue(compose.onAllNodesWithText(fileName).fetchSemanticsNodes().isEmpty())
        assertNull(stub.store.find("jobs", job.long("id")!!)!!["artifacts_file"] as? JsonObject)
    }

    @Test
    fun deleteAllArtifactsOnlyAfterTheProjectNameIsTyped() {
        openArtifacts()
        text((artifactJobs().first()["artifacts_file"] as JsonObject).str("filename"))
        unlabelledButtons().onLast().performClick() // the top bar's menu
        click(Res.string.action_delete_all_project_artifacts)
        // The confirm button and the text field are taken once and reused, so the same button can
        // be checked as disabled and then as enabled.
        val confirm = node(hasText(string(Res.string.delete_all_artifacts_confirm)) and hasClickAction())
        val name = compose.onNode(hasSetTextAction())
        // A name that only starts with the project path keeps the button disabled. The click then
        // does nothing, which the still non-empty `artifactJobs()` confirms.
        name.performTextInput("demo-not")
        confirm.assertIsNotEnabled().performClick()
        assertTrue(artifactJobs().isNotEmpty())
        name.performTextClearance()
        // Only the exact path, "demo", enables deletion.
        name.performTextInput("demo")
        confirm.assertIsEnabled().performClick()
        text(Res.string.all_artifacts_deleted)
        // `artifactJobs()` reads the store, so an empty result means no job of project 1 still has
        // an artifact size above zero.
        assertTrue(artifactJobs().isEmpty())
    }

    @Test
    fun milestonesByStateRefreshPageOpenAndAdd() {
        // Follows the same pattern as the issues test: copies list first, a late copy proves the
        // refresh, and key 301 is reached by paging.
        copies("milestones", 301, "title", "Copy milestone")
        launch(url = stub.baseUrl + "alice/demo/-/milestones")
        text("Copy milestone")
        copies("milestones", 301, "title", "Fresh milestone", count = 1)
        refresh()
        text("Fresh milestone")
        scrollToKey(301L)
        text("Release 1.1").performClick()
        onTop("MilestoneScreen")
        back()
        click("Closed")
        text("Release 1.0")
        assertTrue(hasNoText("Fresh milestone"))
        // The milestone add button is found by its content description, unlike the unlabelled add
        // button of the issues list.
        node(hasContentDescription("Add Milestone")).performClick()
        onTop("AddMilestoneScreen")
    }

    // ---- helpers ----

    /** The class name of the screen on top, as the app logs each one it shows. */
    @Volatile
    private var top: String? = null
    /**
     * Receives every Kermit message while registered. Only messages with the `SCREEN_LAUNCHED`
     * prefix set `top`, minus the prefix, so "Screen launched: IssueScreen" sets it to
     * IssueScreen. `top` is volatile so that the polling in `onTop` sees writes from whichever
     * thread logs.
     */
    private val screenLog = object : LogWriter() {
        override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
            if (message.startsWith(SCREEN_LAUNCHED)) top = message.removePrefix(SCREEN_LAUNCHED)
        }
    }

    /**
     * Registered before each test, so the very first screen the app logs is recorded.
     */
    @Before
    fun watchScreens() = Logger.addLogWriter(screenLog)

    /**
     * Removes only this test's writer and keeps any others, so writers from earlier tests do not
     * pile up.
     */
    @After
    fun unwatchScreens() = Logger.setLogWriters(Logger.config.logWriterList - screenLog)

    /** Waits until [screen] is on top; the UI is let run in between, which a plain condition doesn't do. */
    private fun onTop(screen: String) = compose.waitUntil(60_000) {
        // Letting Compose settle inside the poll gives a pending navigation the chance to log its
        // screen before `top` is compared.
        compose.waitForIdle()
        top == screen
    }

    /**
     * Dispatches back through the activity's dispatcher on the UI thread, as a system back press
     * would. It does not wait afterwards, so callers follow it with `onTop` or a text wait.
     */
    private fun back() = compose.runOnUiThread { activity!!.get().onBackPressedDispatcher.onBackPressed() }

    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Waits until at least one node matches and then takes the first. A matcher that hits
        // several nodes thus does not fail, as a single `onNode` lookup would.
        compose.waitUntil(60_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher).onFirst()
    }

    /** Clicks the clickable node whose text is [label] (a chip, a menu item, a dialog button). */
    private fun click(label: String) {
        // Waits for the clickable label first, as a menu or chip can appear after the previous
        // action.
        node(hasText(label) and hasClickAction())
        compose.waitForIdle() // a closing menu's items go away
        // The node is looked up again after idle instead of reusing the first lookup, so it is the
        // node still on screen that gets clicked.
        compose.onAllNodes(hasText(label) and hasClickAction()).onFirst().performClick()
    }

    /**
     * The resource is resolved to its displayed string and then matched as plain text.
     */
    private fun click(label: StringResource) = click(string(label))

    /** Buttons with neither text nor description (a list's menus, then the top bar's, then an add button). */
    private fun unlabelledButtons() = compose.onAllNodes(SemanticsMatcher("unlabelled button") {
        // A node counts only if its Role is Button and it carries neither Text nor
        // ContentDescription. This skips labelled buttons and icons with descriptions.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    })

    /**
     * The overflow button is found by the settings string used as its content description.
     */
    private fun overflow() = node(hasContentDescription(string(Res.string.settings)))

    /** The menu of the artifacts list's first row. */
    private fun rowMenu() = unlabelledButtons().onFirst()

    /**
     * The first node that can scroll to an index is taken as the screen's list. A screen with more
     * than one such node would give the first.
     */
    private fun list() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    /**
     * A downward swipe on the list performs pull-to-refresh.
     */
    private fun refresh() = list().performTouchInput { swipeDown() }

    /** Scrolls down the list, which loads the next pages, until the item with [key] is in it. */
    private fun scrollToKey(key: Any) = compose.waitUntil(60_000) {
        // Each poll tries to scroll to the key. If the item is not loaded yet, the scroll throws,
        // so the list is swiped up toward its end to load the next page, and the next poll tries
        // again.
        runCatching { list().performScrollToKey(key) }.isSuccess.also { found ->
            if (!found) list().performTouchInput { swipeUp() }
        }
    }

    /** Adds [count] copies of the entity [id] of [collection] with [field] set to "[label] N"; they list first. */
    private fun copies(collection: String, id: Long, field: String, label: String, count: Int = 25) = repeat(count) {
        // Each copy is the stored entity with one field replaced by "label index". With the
        // default count this gives "Copy issue 0" to "Copy issue 24". The `!!` fails the test if
        // the entity `id` is not in the store.
        stub.store.insert(collection, JsonObject(stub.store.find(collection, id)!! + (field to JsonPrimitive("$label $it"))))
    }

    /** The next activity the app starts (a browser, a share sheet), waited for. */
    private fun nextStarted(): Intent {
        // A local is set inside the wait so the intent read by the last poll can be returned.
        var intent: Intent? = null
        compose.waitUntil(60_000) {
            compose.waitForIdle()
            // `nextStartedActivity` removes the intent it returns. Each poll therefore consumes
            // what it reads, and every started activity is seen only once across calls.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /**
     * Launches alice/demo and scrolls the overview to the artifacts entry before tapping it, since
     * the entry may lie below the screen.
     */
    private fun openArtifacts() {
        launch(url = stub.baseUrl + "alice/demo")
        node(hasText(string(Res.string.title_artifacts)) and hasClickAction()).performScrollTo().performClick()
        onTop("ProjectArtifactsScreen")
    }

    /** The jobs of alice/demo that have artifacts, newest first, as the artifacts list shows them. */
    private fun artifactJobs() = stub.store.list("jobs") {
        // A job counts when its `artifacts_file` has a size above zero. A missing object or size
        // counts as 0. Sorting by id descending makes the first element the list's first row.
        it.long("project_id") == 1L && ((it["artifacts_file"] as? JsonObject)?.long("size") ?: 0) > 0
    }.sortedByDescending { it.long("id") }

    companion object {
        /**
         * Must equal the prefix the app writes before each screen name it logs, since `top` is set
         * only from messages that start with it.
         */
        const val SCREEN_LAUNCHED = "Screen launched: "
    }
}
