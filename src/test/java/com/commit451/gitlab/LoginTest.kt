/*
 * Drives the login screen against the stub server and checks what ends up in Prefs. Three tests
 * start with no stored token. A good sign-in must reach the nav_projects screen and store the
 * account. A refused token or a bad URL must show its error text. The last test starts with a
 * stored token that the stub refuses.
 */
package com.commit451.gitlab

import androidx.compose.ui.test.performClick
import com.commit451.gitlab.data.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.login_button
import zaltavex.composeapp.generated.resources.login_unauthorized
import zaltavex.composeapp.generated.resources.nav_projects
import zaltavex.composeapp.generated.resources.required_field
import zaltavex.composeapp.generated.resources.url_hint
import zaltavex.composeapp.generated.resources.url_must_use_http_or_https

class LoginTest : AppTest() {

    @Test
    fun signInReachesTheStartScreenAndStoresTheAccount() {
        launch(token = null)
        signIn()
        text(Res.string.nav_projects)
        assertEquals("alice", Prefs.currentAccount?.username)
        // The stored server URL must equal the stub's base URL exactly, so any rewriting of the
        // typed URL would fail here.
        assertEquals(stub.baseUrl, Prefs.currentAccount?.serverUrl)
    }

    @Test
    fun aWrongTokenShowsTheUnauthorizedMessage() {
        launch(token = null)
        signIn(token = "not-a-token")
        text(Res.string.login_unauthorized)
        assertTrue(Prefs.accounts.isEmpty())
    }

    @Test
    fun theUrlIsChecked() {
        launch(token = null)
        // Clicking login with nothing typed must show required_field. The sign-in after it uses a
        // non-http scheme to reach the scheme check instead.
        text(Res.string.login_button).performClick()
        text(Res.string.required_field)
        signIn(serverUrl = "ftp://example.com")
        text(Res.string.url_must_use_http_or_https)
    }

    @Test
    fun aStoredAccountWhoseTokenIsRefusedIsSignedOut() {
        // A token at launch means an account is already stored. Its refusal must sign it out: the
        // login form's URL field appears and Prefs.accounts ends up empty.
        launch(token = "revoked-token")
        text(Res.string.url_hint)
        assertTrue(Prefs.accounts.isEmpty())
    }
}
