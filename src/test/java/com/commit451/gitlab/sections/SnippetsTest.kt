package com.commit451.gitlab.sections

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.new_note_hint
import zaltavex.composeapp.generated.resources.submit_note
import zaltavex.composeapp.generated.resources.title_snippets

class SnippetsTest : SectionTest() {

    @Test
    fun aSnippetOnTheSecondPageShowsEachFileWithItsOwnContentAndTakesANote() {
        val t0 = System.currentTimeMillis()
        // Newer snippets push the two seeded ones onto the second page
        repeat(20) { n ->
            stub.store.insert("snippets", buildJsonObject { put("project_id", 1); put("title", "Newer snippet $n"); put("author_id", 1) })
        }
        openSection(Res.string.title_snippets)
        println("TIMING 'openSection(Res.string.title_s' " + (System.currentTimeMillis() - t0))
        text("Newer snippet 19")
        println("TIMING 'text("Newer snippet 19")' " + (System.currentTimeMillis() - t0))
        scrollTo("Deploy script").performClick()
        println("TIMING 'scrollTo("Deploy script").perf' " + (System.currentTimeMillis() - t0))

        text("Deploys the")
        println("TIMING 'text("Deploys the")' " + (System.currentTimeMillis() - t0))
        scrollTo("deploy.sh")
        println("TIMING 'scrollTo("deploy.sh")' " + (System.currentTimeMillis() - t0))
        scrollTo("echo deploying")
        println("TIMING 'scrollTo("echo deploying")' " + (System.currentTimeMillis() - t0))
        scrollTo("deploy.env")
        println("TIMING 'scrollTo("deploy.env")' " + (System.currentTimeMillis() - t0))
        scrollTo("TARGET=staging")
        println("TIMING 'scrollTo("TARGET=staging")' " + (System.currentTimeMillis() - t0))
        scrollTo("Works on staging.")
        println("TIMING 'scrollTo("Works on staging.")' " + (System.currentTimeMillis() - t0))

        click(Res.string.add_note_content_description)
        println("TIMING 'click(Res.string.add_note_cont' " + (System.currentTimeMillis() - t0))
        text(Res.string.new_note_hint).performTextInput("Ship it")
        println("TIMING 'text(Res.string.new_note_hint)' " + (System.currentTimeMillis() - t0))
        click(Res.string.submit_note)
        println("TIMING 'click(Res.string.submit_note)' " + (System.currentTimeMillis() - t0))
        scrollTo("Ship it")
        println("TIMING 'scrollTo("Ship it")' " + (System.currentTimeMillis() - t0))
        assertEquals("Ship it", stub.store.list("snippet_notes").last().str("body"))
        println("TIMING 'assertEquals("Ship it", stub.s' " + (System.currentTimeMillis() - t0))
    }
}
