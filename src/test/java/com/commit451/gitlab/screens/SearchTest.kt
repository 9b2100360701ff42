/*
 * Drives the search screen against the stub server. Each test seeds records or uses the existing
 * ones, launches the app, types a query and then checks the result tabs or opens a row. The data
 * in the first test fixes the tab order: tab 0 holds projects, tab 1 users, tab 2 issues and tab 3
 * merge requests. The other tests cover clearing the query, typing a new one into the same field,
 * and the shortest query that still searches.
 */
package com.commit451.gitlab.screens

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.commit451.gitlab.AppTest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertTrue
import org.junit.Test
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.close
import zaltavex.composeapp.generated.resources.search_hint

class SearchTest : AppTest() {
    @Test
    fun typingAQueryFillsEachTabAndEachPagesAtItsEnd() {
        // 25 of each kind: more than one page (20).
        for (i in 1..25) {
            // Zero-padding keeps every number at two digits, so i = 7 gives "kestrel-07", and the
            // first and last rows checked below are "01" and "25".
            val n = "%02d".format(i)
            stub.store.insert("projects", buildJsonObject {
                put("name", "kestrel-$n"); put("path", "kestrel-$n"); put("visibility", "public")
                put("name_with_namespace", "Alice Example / kestrel-$n"); put("path_with_namespace", "alice/kestrel-$n")
                put("namespace", buildJsonObject { put("id", 1); put("name", "Alice Example"); put("path", "alice"); put("kind", "user"); put("full_path", "alice") })
                put("owner", ALICE_JSON)
            })
            stub.store.insert("users", userJson(0, "kestrel$n", "Kestrel Person $n"))
            stub.store.insert("issues", buildJsonObject {
                // The iids run from 901 to 925, one per pass, and project_id 1 puts every issue
                // and merge request in the same project.
                put("iid", 900 + i); put("project_id", 1); put("title", "Kestrel issue $n"); put("state", "opened"); put("author", BOB_JSON)
            })
            stub.store.insert("merge_requests", buildJsonObject {
                put("iid", 900 + i); put("project_id", 1); put("title", "Kestrel change $n"); put("state", "opened"); put("author", BOB_JSON)
            })
        }
        launch()
        search("kestrel")
        // Each call passes the prefix all 25 rows share, then the first and the last of them; the
        // last one sits past the first page.
        scrollThrough("kestrel-", "kestrel-01", "kestrel-25")
        searchTab(1)
        scrollThrough("Kestrel Person", "Kestrel Person 01", "Kestrel Person 25")
        searchTab(2)
        scrollThrough("Kestrel issue", "Kestrel issue 01", "Kestrel issue 25")
        searchTab(3)
        scrollThrough("Kestrel change", "Kestrel change 01", "Kestrel change 25")
    }

    @Test
    fun eachKindOfResultOpensItsScreenAndClearEmptiesTheQuery() {
        launch()
        search("demo")
        openRow("Alice Example / demo", searchField("demo"))
        text("Alice's demo project.")
        pressBack()
        text("Alice Example / demo")
        compose.onAllNodesWithContentDescription(string(Res.string.close)).onLast().performClick() // after "back", also "Close"
        text(Res.string.search_hint)
        // The hint is back and the project row is gone, so closing cleared the query along with
        // its results.
        assertTrue(hasNoText("Alice Example / demo"))

        // A second query goes into the same field without relaunching the app, and the test
        // expects it to match one issue and one merge request.
        compose.onNode(hasSetTextAction()).performTextInput("rotation")
        searchTab(2)
        openRow("Rotation loses the draft", searchField("rotation"))
        text("Turning the phone clears the comment box.")
        pressBack()
        searchTab(3)
        openRow("Keep the draft on rotation", searchField("rotation"))
        text("Saves the comment box across rotation.")
    }

    @Test
    fun aQueryBelowTheMinimumLengthSearchesNothing() {
        launch()
        search("ro")
        searchTab(2)
        // The keyboard action fires with only two characters typed.
        compose.onNode(hasSetTextAction()).performImeAction()
        // Idling first gives a search that had started time to show its progress bar, so the empty
        // check that follows is meaningful.
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty())
        assertTrue(hasNoText("Rotation loses the draft"))
        // One more character makes "rot", three characters, and the issue then appears without
        // pressing the keyboard action again.
        compose.onNode(hasSetTextAction()).performTextInput("t")
        text("Rotation loses the draft")
    }
}
