/*
 * Walks the Files and Commits sections of alice/demo. The tests cover moving into and out of
 * folders, opening text, image and oversized files, the browser link for a file, the branch-or-tag
 * picker, and a commit shown as a diff. The header text that exactly() waits for shows the current
 * ref and folder path, so it is how each step is confirmed.
 */
package com.commit451.gitlab.sections

import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.file_too_big
import zaltavex.composeapp.generated.resources.pick_branch_or_tag
import zaltavex.composeapp.generated.resources.tags
import zaltavex.composeapp.generated.resources.title_commits
import zaltavex.composeapp.generated.resources.title_files
import zaltavex.composeapp.generated.resources.title_issues

/** Files, commits and the branch-or-tag picker both of them open. */
class RepositoryTest : SectionTest() {

    @Test
    fun aFileInAFolderOpensAsTextAndInTheBrowser() {
        openSection(Res.string.title_files)
        text("src").performClick()
        text("util").performClick()
        text("text").performClick()
        text("Strings.kt").performClick()
        text("fun shout(s: String) = s.uppercase()")

        // The link is built from the server URL, the project path, "-/blob", the ref and the file
        // path. Robolectric records the started intent instead of opening a browser, and
        // startedIntent reads it back.
        compose.onNodeWithContentDescription("Open in browser").performClick()
        val intent = startedIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("${stub.baseUrl}alice/demo/-/blob/main/src/util/text/Strings.kt", intent.dataString)
    }

    @Test
    fun backGoesUpOneFolderAtATimeThenLeaves() {
        openSection(Res.string.title_files)
        text("src").performClick()
        text("util").performClick()
        text("text").performClick()
        // The header is the ref, a colon and the folder path with a trailing slash; at the root it
        // is the ref alone.
        exactly("main: src/util/text/")

        // Both the top-bar arrow and the system back go up one folder. At the root, one more back
        // leaves Files and returns to the overview with its Issues row.
        back()
        exactly("main: src/util/")
        pressBack()
        exactly("main: src/")
        back()
        exactly("main")
        text("Makefile")
        back()
        text(Res.string.title_issues)
    }

    @Test
    fun aFileIsAnImageByItsExtensionAndOneOverTheSizeLimitIsNotShown() {
        // Each call adds a file on ref main of project 1 with the given path and text content.
        fun file(path: String, content: String) =
            stub.store.insert("repository_files", buildJsonObject { put("project_id", 1); put("ref", "main"); put("file_path", path); put("content", content) })
        // The image check goes by the last extension, ignoring case. "Screenshot.PNG" therefore
        // counts as an image even though its content is plain text, while "notes.png.txt" does
        // not.
        file("Screenshot.PNG", "not a picture")
        file("notes.png.txt", "plain notes")
        // 1_048_577 characters is one more than 1_048_576 (1 MiB), so this file is meant to be
        // just over the size limit.
        file("big.txt", "x".repeat(1_048_577))
        openSection(Res.string.title_files)

        scrollTo("Screenshot.PNG").performClick()
        // Waiting until "Makefile" is gone confirms that the file screen has replaced the listing.
        // Only then is the absence of the text content checked, after idling.
        compose.waitUntil(60_000) { hasNoText("Makefile") }
        exactly("Screenshot.PNG")
        compose.waitForIdle()
        assertTrue(hasNoText("not a picture"))
        pressBack()
        scrollTo("notes.png.txt").performClick()
        text("plain notes")
        pressBack()
        scrollTo("Makefile").performClick()
        text("gradle build")
        pressBack()
        scrollTo("big.txt").performClick()
        text(Res.string.file_too_big)
    }

    @Test
    fun aPickedTagIsBrowsedAndReopensThePickerOnTheTags() {
        openSection(Res.string.title_files)
        text("Makefile")
        click(Res.string.pick_branch_or_tag)
        text("feature/login")
        text(Res.string.tags).performClick()
        text("v1.0").performClick()

        // The picked tag becomes the header, and its tree replaces main's: CHANGELOG.md shows and
        // Makefile does not.
        exactly("v1.0")
        text("CHANGELOG.md")
        assertTrue(hasNoText("Makefile"))
        // When reopened, the picker starts on the tags list (v0.1 shows), not on branches
        // (feature/login does not).
        click(Res.string.pick_branch_or_tag)
        text("v0.1")
        assertTrue(hasNoText("feature/login"))
        pressBack()
        exactly("v1.0")

        // The project follows the pick: its README, then Files opened again, are those of the tag.
        back()
        text("demo 1.0")
        assertTrue(hasNoText("Welcome to demo"))
        text(Res.string.title_files).performScrollTo().performClick()
        exactly("v1.0")
        text("CHANGELOG.md")
    }

    @Test
    fun commitsOfAnotherBranchOpenAsADiff() {
        openSection(Res.string.title_commits)
        text("Add the logo")
        click(Res.string.pick_branch_or_tag)
        // Picking the branch replaces the commit list: its own commit appears and main's "Add the
        // logo" is gone.
        text("feature/login").performClick()

        text("Start the login screen")
        assertTrue(hasNoText("Add the logo"))
        text("Add the string helpers").performClick()
        text("shout() turns a text to capitals.")
        text("Strings.kt")
        text("fun shout")
    }
}
