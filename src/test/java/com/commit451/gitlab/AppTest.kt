package com.commit451.gitlab

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.http.Url
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import stubs.gitlab.GitLabStub
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.login_button
import zaltavex.composeapp.generated.resources.token_hint
import zaltavex.composeapp.generated.resources.url_hint

/**
 * Runs the app as a phone would start it, against a fresh GitLab stand-in: MainActivity from the launcher
 * (or a VIEW intent), signed in through LoginScreen or with an account already stored.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var stub: GitLabStub
    var activity: ActivityController<MainActivity>? = null

    @Before
    fun startStub() {
        stub = GitLabStub().start()
        // The platform creates the manifest's providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "com.commit451.gitlab.resources.AndroidContextProvider")
    }

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        stub.stop()
    }

    /** Starts MainActivity; with [token], an account for the stand-in is stored first, as a past sign-in leaves it. */
    fun launch(token: String? = ALICE, url: String? = null) {
        if (token != null) {
            val account = Account(serverUrl = stub.baseUrl, privateToken = token, username = USERS[token])
            Prefs.addOrUpdateAccount(account)
            Prefs.currentAccount = account
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        activity = Robolectric.buildActivity(MainActivity::class.java, if (url != null) view(url) else intent).setup()
    }

    /** Hands a link to the running MainActivity, as Android does for a singleTask activity. */
    fun open(url: String) {
        activity!!.newIntent(view(url))
    }

    private fun view(url: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(url), ApplicationProvider.getApplicationContext(), MainActivity::class.java)

    /** Signs in through LoginScreen, as a user types it. */
    fun signIn(serverUrl: String = stub.baseUrl, token: String = ALICE) {
        text(Res.string.url_hint).performTextInput(serverUrl)
        text(Res.string.token_hint).performTextInput(token)
        text(Res.string.login_button).performClick()
    }

    /**
     * Runs [block] with the URL of each answer the signed-in app gets, before the app reads the answer: it may wait or
     * throw, as a slow or failing network does.
     */
    fun beforeEachAnswer(block: suspend (Url) -> Unit) =
        App.graph.sessionManager.gitLab.client.responsePipeline.intercept(HttpResponsePipeline.Receive) { block(context.request.url) }

    fun string(res: StringResource, vararg args: Any): String = runBlocking { getString(res, *args) }

    fun text(res: StringResource): SemanticsNodeInteraction = text(string(res))

    /** Waits for a node with [text] (substring) and returns the first. */
    fun text(text: String, timeoutMillis: Long = 60_000): SemanticsNodeInteraction {
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithText(text, substring = true).onFirst()
    }

    fun hasNoText(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty()

    companion object {
        const val ALICE = "stub-token-alice"
        const val BOB = "stub-token-bob"
        val USERS = mapOf(ALICE to "alice", BOB to "bob")
    }
}
