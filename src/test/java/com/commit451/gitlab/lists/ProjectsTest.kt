/*
 * Checks the projects screen: its three tabs, refresh, search, opening a project and paging. The
 * tab labels are read from the string array in the order shown. Projects inserted through
 * `addProject` appear after a refresh or as later pages. The own-projects tab depends on the
 * account having a username; without one it reports no projects.
 */
package com.commit451.gitlab.lists

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.gitlab.long
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.no_projects
import zaltavex.composeapp.generated.resources.projects_tabs
import zaltavex.composeapp.generated.resources.search_hint
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getStringArray

class ProjectsTest : AppTest() {

    /**
     * Read lazily and only once per test instance; `getStringArray` suspends, hence `runBlocking`.
     * Index 1 is the starred tab and 2 the own tab.
     */
    private val tabs by lazy { runBlocking { getStringArray(Res.array.projects_tabs) } }

    /** The vertical list of the tab shown. */
    private val list get() = node(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    @Test
    fun theTabsListAllStarredAndOwnProjectsRefreshSearchAndOpenOne() {
        launch()
        text("Alice Example / demo")
        text("Demo Group / website")

        // On the starred tab the group's project disappears while alice's stays.
        clickable(tabs[1]).performClick()
        waitFor { hasNoText("Demo Group / website") }
        text("Alice Example / demo")

        clickable(tabs[2]).performClick()
        text("Alice Example / demo")
        // Inserted after the own tab has loaded, so it appears only after the pull-to-refresh
        // below.
        addProject("lists-new", "alice", "user", 1)
        list.performTouchInput { swipeDown() }
        text("Alice Example / lists-new")
        // The own tab leaves out the group's project.
        assertTrue(hasNoText("Demo Group / website"))

        compose.onNodeWithContentDescription(string(Res.string.search_hint)).performClick()
        node(hasSetTextAction())
        // Back closes the search before a project is opened.
        back()
        clickable("Alice Example / demo").performClick()
        text("Alice's demo project.")
    }

    @Test
    fun pagingLoadsEachPageAndStopsAtTheLast() {
        // paged-01 gets minute 58 and paged-45 minute 14, so paged-45 has the oldest activity of
        // the 45 and is expected on the last page.
        val paged = (1..45).map { addProject("paged-%02d".format(it), "alice", "user", 1, minute = 59 - it) }
        launch()
        text("Alice Example / demo")
        // Paging gives up after 60 s; `check` then throws with the message.
        val deadline = System.currentTimeMillis() + 60_000
        while (hasNoText("Alice Example / paged-45")) {
            check(System.currentTimeMillis() < deadline) { "the last page never came" }
            // Swiping up scrolls toward the end of the list, which loads the next page.
            list.performTouchInput { swipeUp() }
        }
        // The last project is the last row: no page came twice and nothing came after the last one.
        val last = list.fetchSemanticsNode().config[SemanticsProperties.IndexForKey](paged.last().long("id")!!)
        // Scrolling to the row of the last project must work.
        list.performScrollToIndex(last)
        // Scrolling one row further must fail: there is no row after it.
        assertTrue(runCatching { list.performScrollToIndex(last + 1) }.isFailure)
    }

    @Test
    fun mineWithoutAUsernameSaysThereAreNoProjects() {
        // The account has no username.
        val account = Account(serverUrl = stub.baseUrl, privateToken = ALICE)
        Prefs.addOrUpdateAccount(account)
        Prefs.currentAccount = account
        // No token is given to `launch`, so the account set above is used.
        launch(token = null)
        text("Alice Example / demo")
        clickable(tabs[2]).performClick()
        // The own tab needs a username, so it shows the empty message.
        text(Res.string.no_projects)
    }

    /** Adds a project to the stand-in, in the namespace [namespace] of [kind], active [minute] minutes into 2020. */
    private fun addProject(name: String, namespace: String, kind: String, namespaceId: Long, minute: Int = 0): JsonObject {
        // User namespaces display as "Alice Example"; any other kind displays its path.
        val owner = if (kind == "user") "Alice Example" else namespace
        return stub.store.insert("projects", buildJsonObject {
            put("name", name); put("path", name)
            put("name_with_namespace", "$owner / $name"); put("path_with_namespace", "$namespace/$name")
            put("visibility", "public"); put("default_branch", "main")
            put("created_at", "2020-01-01T00:00:00.000Z")
            // `minute` goes in with two digits and must stay within 0..59; the paging test uses
            // 14..58.
            put("last_activity_at", "2020-01-01T00:%02d:00.000Z".format(minute))
            put("web_url", JsonPrimitive("{base}$namespace/$name"))
            // The namespace object uses the same path, display name and kind as the fields above.
            put("namespace", buildJsonObject { put("id", namespaceId); put("name", owner); put("path", namespace); put("kind", kind); put("full_path", namespace) })
        })
    }
}
