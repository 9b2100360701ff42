/*
 * Drives the navigation drawer. Each entry opens its top-level screen, and the name that screen
 * saves in `Prefs.startingScreen` maps back to the same screen through `startScreen`. The other
 * tests cover the account entries: switching between stored accounts, adding one through the login
 * screen, and logging out. Logging out falls through to the next stored account, and to login when
 * none are left. `storeAccount` and `Prefs.startingScreen` are set before `launch`, so the app
 * starts with them in place.
 */
package com.commit451.gitlab.lists

import androidx.compose.ui.test.performClick
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.activityfeed.ActivityFeedScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.groups.GroupsScreen
import com.commit451.gitlab.home.HomeScreen
import com.commit451.gitlab.launch.startScreen
import com.commit451.gitlab.mergerequests.MergeRequestsScreen
import com.commit451.gitlab.projects.ProjectsScreen
import com.commit451.gitlab.todos.TodosScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_logout
import zaltavex.composeapp.generated.resources.add_account
import zaltavex.composeapp.generated.resources.home_greeting
import zaltavex.composeapp.generated.resources.nav_activity
import zaltavex.composeapp.generated.resources.nav_groups
import zaltavex.composeapp.generated.resources.nav_home
import zaltavex.composeapp.generated.resources.nav_merge_requests
import zaltavex.composeapp.generated.resources.nav_projects
import zaltavex.composeapp.generated.resources.nav_todos
import zaltavex.composeapp.generated.resources.url_hint

class DrawerTest : AppTest() {

    @Test
    fun eachTopLevelScreenIsReachedFromTheDrawerAndRecordedAsTheStartScreen() {
        launch()
        // The projects list has loaded before the drawer is first opened.
        text("Alice Example / demo")
        // Projects comes last, so the loop ends on the screen the app starts on and every earlier
        // click is a real change of screen.
        val screens = listOf(
            Res.string.nav_groups to GroupsScreen::class,
            Res.string.nav_todos to TodosScreen::class,
            Res.string.nav_home to HomeScreen::class,
            Res.string.nav_merge_requests to MergeRequestsScreen::class,
            Res.string.nav_activity to ActivityFeedScreen::class,
            Res.string.nav_projects to ProjectsScreen::class,
        )
        for ((entry, screen) in screens) {
            // `openDrawer` waits for exactly one menu icon, that is, until the previous screen
            // transition has ended.
            openDrawer()
            clickable(entry).performClick()
            // The screen shown records a name that starts the app on that same screen.
            waitFor { startScreen(Prefs.startingScreen)::class == screen }
        }
        // A missing name and a name no screen uses both fall back to ProjectsScreen.
        assertTrue(startScreen(null) is ProjectsScreen)
        assertTrue(startScreen("no-such-screen") is ProjectsScreen)
    }

    @Test
    fun switchingToAnotherAccountRestartsOnTheStartScreenAsThatUser() {
        // A second account exists before launch, so the drawer lists both.
        storeAccount(BOB, "bob")
        // Starts on the home screen, whose greeting names the current user.
        Prefs.startingScreen = "home"
        launch()
        text(string(Res.string.home_greeting, "Alice Example"))
        openDrawer()
        // The drawer lists each account by its username.
        clickable("bob").performClick()
        // After the switch the home greeting names Bob, so the start screen was loaded again as
        // bob.
        text(string(Res.string.home_greeting, "Bob Sample"))
        assertEquals("bob", Prefs.currentAccount?.username)
    }

    @Test
    fun anAccountIsAddedThroughTheLoginScreen() {
        Prefs.startingScreen = "home"
        launch()
        text(string(Res.string.home_greeting, "Alice Example"))
        openDrawer()
        clickable(Res.string.add_account).performClick()
        // Signs in on the login screen opened by "add account", with bob's token.
        signIn(token = BOB)
        waitFor { Prefs.currentAccount?.username == "bob" }
        // Accounts keep their order: the first one, then the added one.
        assertEquals(listOf("alice", "bob"), Prefs.accounts.map { it.username })
        // The start screen loads as the added account, and the first one still switches back.
        text(string(Res.string.home_greeting, "Bob Sample"))
        openDrawer()
        clickable("alice").performClick()
        text(string(Res.string.home_greeting, "Alice Example"))
    }

    @Test
    fun loggingOutRemovesTheAccountThenGoesToTheNextOneOrToLogin() {
        storeAccount(BOB, "bob")
        launch()
        // Logs out the current account, alice; bob then becomes current.
        logOut("alice")
        waitFor { Prefs.currentAccount?.username == "bob" }
        assertEquals(listOf("bob"), Prefs.accounts.map { it.username })
        logOut("bob")
        // With no account left the login screen is shown.
        text(Res.string.url_hint)
        assertTrue(Prefs.accounts.isEmpty())
    }

    /** Logs out the current account [username] from the menu of its drawer entry. */
    private fun logOut(username: String) {
        openDrawer()
        // The clickable node inside the drawer row holding the username opens that entry's menu.
        buttonIn(username).performClick()
        clickable(Res.string.action_logout).performClick()
    }
}
