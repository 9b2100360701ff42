/*
 * Tests the snippets section of alice/demo with paging in two places: the snippet list and the
 * notes of one snippet. The first test also posts a note and checks that it reached the stub
 * store. The second test uses a screen so tall that the first page of notes fits without any
 * scrolling.
 */
package com.commit451.gitlab.sections

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.new_note_hint
import zaltavex.composeapp.generated.resources.submit_note
import zaltavex.composeapp.generated.resources.title_snippets

class SnippetsTest : SectionTest() {

    @Test
    fun aSnippetOnTheSecondPageShowsEachFileWithItsOwnContentAndTakesANote() {
        // Newer snippets push the two seeded ones onto the second page
        repeat(20) { n ->
            stub.store.insert("snippets", buildJsonObject { put("project_id", 1); put("title", "Newer snippet $n"); put("author_id", 1) })
        }
        openSection(Res.string.title_snippets)
        text("Newer snippet 19")
        scrollTo("Deploy script").performClick()

        // The snippet's description, each file name followed by its content, and the seeded note
        // are all reached in the one scrollable list.
        text("Deploys the")
        scrollTo("deploy.sh")
        scrollTo("echo deploying")
        scrollTo("deploy.env")
        scrollTo("TARGET=staging")
        scrollTo("Works on staging.")

        click(Res.string.add_note_content_description)
        text(Res.string.new_note_hint).performTextInput("Ship it")
        click(Res.string.submit_note)
        scrollTo("Ship it")
        // Reading the last stored note's body confirms that the note was sent to the server, not
        // only shown on screen.
        assertEquals("Ship it", stub.store.list("snippet_notes").last().str("body"))
    }

    /**
     * A 6000 dp tall screen lets all twenty inserted notes fit without scrolling, so the list has
     * to ask for the next page without any scroll to trigger it.
     */
    @Test
    @Config(qualifiers = "h6000dp")
    fun notesThatAllFitOnTheScreenBringTheirNextPage() {
        repeat(20) { n ->
            stub.store.insert("snippet_notes", buildJsonObject {
                put("snippet_id", 401); put("body", "Later note $n"); put("author_id", 1); put("system", false)
                // The day of the month is n + 1, zero-padded, so note 19 is the newest; "Works on
                // staging." is expected to be older than all of them.
                put("created_at", "2025-06-%02dT10:00:00.000Z".format(n + 1))
            })
        }
        openSection(Res.string.title_snippets)
        text("Deploy script").performClick()
        text("Later note 19")
        text("Works on staging.") // the oldest, on the second page
    }
}
