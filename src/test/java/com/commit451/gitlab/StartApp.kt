package com.commit451.gitlab

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onRoot
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.nav_projects

/**
 * The start command (README): the GitLab stand-in, MainActivity signed in through LoginScreen, an optional
 * link (-Dlink=URL, its {base} replaced by the stand-in's URL), then target/screen.png and the texts on screen.
 * Its name keeps it out of the test run: run it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        launch(token = null)
        signIn()
        text(Res.string.nav_projects)
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let { open(it.replace("{base}", stub.baseUrl)) }
        compose.waitForIdle()
        // The opened screen has loaded once no progress indicator is left; after a minute it is shown as it is.
        runCatching {
            compose.waitUntil(60_000) {
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
            }
        }
        compose.waitForIdle()
        val view = activity!!.get().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Stand-in: ${stub.baseUrl}\nScreen: target/screen.png\nTexts:")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }
}
