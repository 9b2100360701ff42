/*
 * Opens each section with SectionTest.openSection, except the failure test, which launches on the
 * project link itself so it can set up a failing answer before tapping the Tags row. Extra wiki
 * pages and events are inserted into the stub store to make the lists page and to show a reload.
 * The clipboard check reads the system clipboard directly instead of relying on the confirmation
 * message alone.
 */
package com.commit451.gitlab.sections

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.copied_to_clipboard
import zaltavex.composeapp.generated.resources.no_tags
import zaltavex.composeapp.generated.resources.tags
import zaltavex.composeapp.generated.resources.title_activity
import zaltavex.composeapp.generated.resources.title_issues
import zaltavex.composeapp.generated.resources.title_wiki
import java.io.IOException

/** Tags, wiki and activity: the sections that list what the server holds and open one entry. */
class ProjectListsTest : SectionTest() {

    @Test
    fun tappingATagCopiesItsName() {
        openSection(Res.string.tags)
        text("Add the string helpers")
        text("v1.0").performClick()
        text(Res.string.copied_to_clipboard)
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals("v1.0", clipboard.primaryClip?.getItemAt(0)?.text)
    }

    @Test
    fun tagsThatFailToLoadSaySo() {
        launch(url = stub.baseUrl + "alice/demo")
        text(Res.string.tags)
        // The hook is set only after the project page shows its Tags row, so the project's own
        // load is unaffected. From then on, only requests whose path ends in /repository/tags
        // fail.
        beforeEachAnswer { url -> if (url.encodedPath.endsWith("/repository/tags")) throw IOException("offline") }
        text(Res.string.tags).performScrollTo().performClick()
        text(Res.string.connection_error)
        // The error message stands in place of the empty-list message, so a failed load must not
        // look like a project that has no tags.
        assertTrue(hasNoText(string(Res.string.no_tags)))
    }

    @Test
    fun aWikiPageOnTheSecondPageOpensAsMarkdown() {
        // The twenty inserted pages are meant to push the seeded "Setup guide" past the first
        // page, so scrollTo has to load the next page to reach it.
        repeat(20) { n ->
            stub.store.insert("wiki_pages", buildJsonObject { put("project_id", 1); put("slug", "page-$n"); put("title", "Page $n") })
        }
        openSection(Res.string.title_wiki)
        text("Home")
        scrollTo("Setup guide").performClick()
        exactly("Run make build once.")
    }

    @Test
    fun theActivityReloadsOnPullAndOpensAnEvent() {
        openSection(Res.string.title_activity)
        text("bob pushed to feature/login")
        // The event is inserted after the first load, so the swipe below is what must bring it
        // into the list.
        stub.store.insert("events", buildJsonObject {
            put("project_id", 1); put("action_name", "pushed to"); put("author_id", 1); put("created_at", "2025-06-02T10:00:00.000Z")
            putJsonObject("author") { put("id", 1); put("username", "alice"); put("name", "Alice Example") }
            putJsonObject("push_data") { put("ref", "main"); put("commit_count", 1) }
        })
        // A downward swipe on the first scrollable list is the pull gesture that reloads it.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeDown() }
        text("alice pushed to main").performClick()
        // A push event leads to the project's overview, which is recognised by its Issues row.
        text(Res.string.title_issues)
    }
}
