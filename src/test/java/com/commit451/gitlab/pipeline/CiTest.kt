package com.commit451.gitlab.pipeline

import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.commit451.gitlab.AppTest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import org.jetbrains.compose.resources.StringResource
import org.robolectric.Shadows.shadowOf
import stubs.gitlab.bool
import stubs.gitlab.long
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.build_number
import zaltavex.composeapp.generated.resources.pipeline_number
import zaltavex.composeapp.generated.resources.settings
import java.time.Duration

/**
 * Pipelines and jobs of alice/demo, reached as a user does: the project's pipelines list (its link), then a
 * pipeline's row, then a job of its graph. Seed: stubs/gitlab/seed/pipeline.json (pipeline 700 failed: 701 compile
 * with artifacts, 702 unit failed with a long sectioned log, 703 lint; pipeline 710 running: 711 compile, 712 unit
 * running, 713 deploy created).
 */
abstract class CiTest : AppTest() {

    fun openPipeline(id: Long) {
        launch(url = stub.baseUrl + "alice/demo/-/pipelines")
        text("#$id · ").performClick()
        text(string(Res.string.pipeline_number, id))
    }

    fun openJob(pipelineId: Long, name: String, jobId: Long) {
        openPipeline(pipelineId)
        text(name).performClick()
        text(string(Res.string.build_number, jobId))
    }

    /** Picks [item] from the top bar's overflow menu. */
    fun menu(item: StringResource) {
        compose.onAllNodesWithContentDescription(string(Res.string.settings)).onFirst().performClick()
        text(item).performClick()
    }

    /** Lets [seconds] pass on the main thread's clock, where a screen's polling waits. */
    fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** How often the stand-in was asked for the job's log. */
    fun logReads(jobId: Long): Int = (stub.store.map("trace_reads")["$jobId"] as? JsonPrimitive)?.intOrNull ?: 0

    fun job(id: Long) = stub.store.find("jobs", id)!!
    /** The pipeline's jobs the stand-in lists (retried tries left out). */
    fun jobsOf(pipelineId: Long) = stub.store.list("jobs") { (it["pipeline"] as JsonObject).long("id") == pipelineId && !it.bool("retried") }
}
