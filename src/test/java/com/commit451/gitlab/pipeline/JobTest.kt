/*
 * Tests the job screen, starting with a plain unit test of LogParser. The UI tests open a job of
 * seeded pipeline 700 or 710 through openJob and act on it. Each UI test checks what the screen
 * shows and what the stub's store holds afterwards: a job's status, its retried flag, its erased
 * trace, or the URL handed to the browser. Polling is driven by pass, which moves the main
 * looper's clock, so the running-job test does not wait in real time.
 */
package com.commit451.gitlab.pipeline

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.commit451.gitlab.job.LogParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gitlab.bool
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_cancel
import zaltavex.composeapp.generated.resources.action_download
import zaltavex.composeapp.generated.resources.action_erase
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.build_canceled
import zaltavex.composeapp.generated.resources.build_number
import zaltavex.composeapp.generated.resources.erase_build_confirm
import zaltavex.composeapp.generated.resources.erase_build_title
import zaltavex.composeapp.generated.resources.no_log_found

class JobTest : CiTest() {

    @Test
    fun theLogParserMakesSectionsAndStripsEscapeCodes() {
        val log = LogParser.parse(
            "\u001B[0KRunning\u001B[0;m\n" +
                "section_start:1:prepare\r\u001B[0K\u001B[36;1mPreparing\u001B[0;m\n" +
                "inside\n\n\n" +
                "section_end:2:prepare\r\u001B[0K\n" +
                "Downloading charts: 10%\rDownloading charts: 55%\rDownloading charts: 100%\r\n" +
                "after\n"
        )
        // Of the \r-separated progress updates only the last, 100%, is kept. The run of empty
        // lines after "inside" comes out as one empty line. The section_end line yields no text,
        // and the escape sequences are gone from every line.
        assertEquals(listOf("Running", "Preparing", "inside", "", "Downloading charts: 100%", "after"), log.lines.map { it.text })
        // The header, "inside" and the empty line carry the section id, and lines outside the
        // section carry null.
        assertEquals(listOf(null, "prepare", "prepare", "prepare", null, null), log.lines.map { it.sectionId })
        assertEquals(listOf(false, true, false, false, false, false), log.lines.map { it.isSectionHeader })
        // Numbers count output lines from 1, so the eight input lines becoming six leaves no gaps.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), log.lines.map { it.lineNumber })
        // Empty input yields no lines at all, not one empty line.
        assertTrue(LogParser.parse("").lines.isEmpty())
    }

    @Test
    fun aSectionFoldsAndUnfolds() {
        openJob(700, "unit", 702)
        text("Using Docker executor")
        text("Preparing the \"docker\" executor").performClick()
        // The first click on the header folds the section so its inner line leaves the tree, and
        // the second click brings it back.
        compose.waitUntil(60_000) { hasNoText("Using Docker executor") }
        text("Preparing the \"docker\" executor").performClick()
        text("Using Docker executor")
    }

    @Test
    fun jumpToTheEndShowsTheLastLine() {
        openJob(700, "unit", 702)
        text("Using Docker executor")
        // Before the jump the last line is not in the tree, so seeing it afterwards shows that the
        // button scrolled.
        assertTrue(hasNoText("ERROR: Job failed"))
        compose.onNodeWithContentDescription("Jump to bottom").performClick()
        text("ERROR: Job failed")
    }

    @Test
    fun aRunningJobIsPolledUntilItHasFinished() {
        openJob(710, "unit", 712)
        // Each check moves the clock 5 seconds so the screen's poll can fire, until the job shows
        // success.
        compose.waitUntil(60_000) { pass(5); !hasNoText("Success") }
        text("Job succeeded")
        assertEquals("success", job(712).str("status"))

        // However long it waits now, the screen asks for the log no more (the poll that saw the success may
        // still be reading it once).
        val reads = logReads(712)
        // The wait is expected to time out. It allows one read beyond the count seen, so any
        // further read during the 3-second wait fails the test, and each check keeps advancing the
        // clock 5 seconds.
        assertTrue(runCatching { compose.waitUntil(3_000) { pass(5); logReads(712) > reads + 1 } }.isFailure)
    }

    @Test
    fun retryFollowsTheNewJob() {
        openJob(700, "unit", 702)
        menu(Res.string.action_retry)
        compose.waitUntil(60_000) { job(702).bool("retried") }
        // Once 702 is marked retried, jobsOf skips it, so single finds the one new unit job whose
        // number the screen must show.
        val retried = jobsOf(700).single { it.str("name") == "unit" }.long("id")!!
        text(string(Res.string.build_number, retried))
    }

    @Test
    fun cancelStopsARunningJob() {
        openJob(710, "unit", 712)
        menu(Res.string.action_cancel)
        text(Res.string.build_canceled)
        assertEquals("canceled", job(712).str("status"))
    }

    @Test
    fun eraseEmptiesTheLogAfterTheConfirmDialog() {
        openJob(700, "unit", 702)
        menu(Res.string.action_erase)
        text(Res.string.erase_build_title)
        compose.onNodeWithText(string(Res.string.erase_build_confirm)).performClick()
        text(Res.string.no_log_found)
        // The store's trace for job 702 must be the empty string after erasing.
        assertEquals("", stub.store.map("job_traces").str("702"))
    }

    @Test
    fun downloadOpensTheArtifactsInTheBrowser() {
        openJob(700, "compile", 701)
        menu(Res.string.action_download)
        compose.waitForIdle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // nextStartedActivity is null if nothing was started, and the safe call then turns that
        // into a failed equality rather than a crash.
        assertEquals(stub.baseUrl + "alice/demo/-/jobs/701/artifacts/download", intent?.dataString)
    }
}
