/*
 * Tests the pipeline screen for seeded pipelines 700 and 710, reached through openPipeline. It
 * covers the header details and the stage layout, refreshing after a store change or after a
 * failed first load, and retry and cancel. Retry and cancel are tested for the whole pipeline and
 * for a single job through its long-press menu. Checks read the stub's store by table and id, and
 * because jobsOf leaves retried jobs out, single finds the new try.
 */
package com.commit451.gitlab.pipeline

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_cancel
import zaltavex.composeapp.generated.resources.action_refresh
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.build_number
import zaltavex.composeapp.generated.resources.pipeline_canceled
import zaltavex.composeapp.generated.resources.pipeline_commit_author
import zaltavex.composeapp.generated.resources.pipeline_ref
import zaltavex.composeapp.generated.resources.pipeline_number
import zaltavex.composeapp.generated.resources.pipeline_started
import zaltavex.composeapp.generated.resources.unable_to_load_pipeline
import java.io.IOException

class PipelineTest : CiTest() {

    @Test
    fun thePipelineShowsItsDetailsAndItsJobsByStage() {
        openPipeline(700)
        text(string(Res.string.pipeline_ref, "main"))
        text(string(Res.string.pipeline_commit_author, "Alice Example"))
        // left waits for the text, then reads its left edge in root coordinates. Jobs of one stage
        // therefore share their stage title's edge, and the build column lies left of the test
        // column.
        val left = { name: String -> text(name); compose.onNodeWithText(name).getUnclippedBoundsInRoot().left }
        assertEquals(left("test"), left("unit"))
        assertEquals(left("unit"), left("lint"))
        assertTrue(left("build") < left("test"))
        assertEquals(left("build"), left("compile"))
    }

    @Test
    fun refreshShowsWhatTheServerNowHolds() {
        openPipeline(700)
        text("lint")
        // Only the store changes here, so the new name can appear only once the refresh menu item
        // reloads the pipeline.
        stub.store.update("jobs", 703, buildJsonObject { put("name", "lint-strict") })
        menu(Res.string.action_refresh)
        text("lint-strict")
    }

    @Test
    fun aFailedFirstLoadSaysSoAndRefreshLoadsThePipeline() {
        launch(url = stub.baseUrl + "alice/demo/-/pipelines")
        text("#700 · ")
        var offline = true
        // The hook is installed after the list has loaded. It clears offline before throwing, so
        // only the first request for pipeline 700 fails and the refresh then goes through.
        beforeEachAnswer { url -> if (offline && url.encodedPath.endsWith("/pipelines/700")) { offline = false; throw IOException("offline") } }
        text("#700 · ").performClick()
        text(Res.string.unable_to_load_pipeline)
        menu(Res.string.action_refresh)
        text(string(Res.string.pipeline_number, 700L))
        text("lint")
    }

    @Test
    fun thePipelineIsRetriedThenCanceled() {
        openPipeline(700)
        menu(Res.string.action_retry)
        text(Res.string.pipeline_started)
        // Retry sets pipeline 700 to running and adds a pending unit job, which single finds
        // because the failed unit job is now retried.
        assertEquals("running", stub.store.find("pipelines", 700)!!.str("status"))
        val retried = jobsOf(700).single { it.str("name") == "unit" }
        assertEquals("pending", retried.str("status"))

        menu(Res.string.action_cancel)
        text(Res.string.pipeline_canceled)
        // Cancel must reach the new try by its id, as well as the pipeline itself.
        assertEquals("canceled", job(retried.long("id")!!).str("status"))
        assertEquals("canceled", stub.store.find("pipelines", 700)!!.str("status"))
    }

    @Test
    fun aJobsMenuCancelsOrRetriesIt() {
        openPipeline(710)
        // A long press opens the job's menu. No message is asserted, so the waits poll the store
        // for the new status.
        text("unit").performTouchInput { longClick() }
        text(Res.string.action_cancel).performClick()
        compose.waitUntil(60_000) { job(712).str("status") == "canceled" }

        text("compile").performTouchInput { longClick() }
        text(Res.string.action_retry).performClick()
        // Retrying compile makes jobsOf list the new pending try in place of the old one.
        compose.waitUntil(60_000) { jobsOf(710).single { it.str("name") == "compile" }.str("status") == "pending" }
    }

    @Test
    fun aJobOpensWithItsLog() {
        openPipeline(700)
        // Tapping a job in the stage graph opens job 702 and shows the first line of its seeded
        // log.
        text("unit").performClick()
        text(string(Res.string.build_number, 702L))
        text("Running with gitlab-runner")
    }
}
