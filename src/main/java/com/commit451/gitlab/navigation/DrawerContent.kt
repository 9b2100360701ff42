/*
 * Builds the drawer from the accounts and current account read from Prefs, and turns every tap
 * into events rather than navigating directly. Screen picks go through open, which emits the
 * screen on NavigationEvent and then posts CloseDrawerEvent on EventBus. Account switches write
 * Prefs.currentAccount and then post CloseDrawerEvent and AccountSwitchEvent. Logout removes the
 * account, runs the platform logout hook, and then either switches to another account or opens
 * login. Icons and labels come from the shared lambdas imported as Slots.
 */
package com.commit451.gitlab.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.activityfeed.ActivityFeedScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.event.AccountSwitchEvent
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.groups.GroupsScreen
import com.commit451.gitlab.home.HomeScreen
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.mergerequests.MergeRequestsScreen
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.navigation.ComposableSingletonsDrawerContent as Slots
import com.commit451.gitlab.platform.isDebug
import com.commit451.gitlab.platform.onAccountLogout
import com.commit451.gitlab.projects.ProjectsScreen
import com.commit451.gitlab.todos.TodosScreen
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import kotlin.reflect.KClass
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_account
import zaltavex.composeapp.generated.resources.ic_add_24dp

/**
 * The navigation drawer of the top-level screens: the signed-in accounts (switch, add, log out),
 * the top-level screens with [current] selected, then deep links, about and, in debug builds,
 * debug. Picking an entry hands the screen to [NavigationEvent] and closes the drawer.
 */
@Composable
fun DrawerContent(current: KClass<out Screen>) {
    // This list is read once per composition and is also handed to logout, so logout picks the
    // next account from this snapshot, not from Prefs after the removal.
    val accounts = Prefs.accounts
    val currentAccount = Prefs.currentAccount

    ModalDrawerSheet {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Only an account equal to currentAccount gets the selected style and the log-out
            // menu. Every other account switches when tapped.
            accounts.forEach { account ->
                AccountItem(
                    account = account,
                    isCurrent = account == currentAccount,
                    onSwitch = { switchTo(account) },
                    onLogout = { logout(account, accounts) },
                )
            }
            // Opens login with showClose = true. The logout path instead calls LoginScreen() with
            // no arguments when no account remains.
            NavigationDrawerItem(
                icon = { Icon(painterResource(Res.drawable.ic_add_24dp), contentDescription = null) },
                label = { Text(stringResource(Res.string.add_account)) },
                selected = false,
                onClick = { open(LoginScreen(showClose = true)) },
                modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            // Each entry is selected only when current is exactly that screen's class, because the
            // check compares KClass values with ==. The screen object is built only on tap.
            ScreenItem(Slots.homeIconLambda, Slots.navHomeTextLambda, current == HomeScreen::class) { HomeScreen() }
            ScreenItem(Slots.projectIconLambda, Slots.navProjectsTextLambda, current == ProjectsScreen::class) { ProjectsScreen() }
            ScreenItem(Slots.groupIconLambda, Slots.navGroupsTextLambda, current == GroupsScreen::class) { GroupsScreen() }
            ScreenItem(Slots.mergeRequestIconLambda, Slots.navMergeRequestsTextLambda, current == MergeRequestsScreen::class) { MergeRequestsScreen() }
            ScreenItem(Slots.activityIconLambda, Slots.navActivityTextLambda, current == ActivityFeedScreen::class) { ActivityFeedScreen() }
            ScreenItem(Slots.todoIconLambda, Slots.navTodosTextLambda, current == TodosScreen::class) { TodosScreen() }
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            // These entries pass false, so they are never shown as selected, even when current is
            // their class.
            ScreenItem(Slots.openInBrowserIconLambda, Slots.enableDeepLinksTextLambda, false) { EnableDeepLinksScreen() }
            ScreenItem(Slots.aboutIconLambda, Slots.aboutTextLambda, false) { AboutScreen() }
            if (isDebug()) {
                // The label is a literal rather than a string resource, and the entry exists only
                // when isDebug reports a debuggable build.
                ScreenItem(Slots.adbIconLambda, { Text("Debug") }, false) { DebugScreen() }
            }
        }
    }
}

/**
 * Takes a factory instead of a Screen, so composing the drawer builds no screens. Each tap creates
 * a fresh instance and passes it to open.
 */
@Composable
private fun ScreenItem(
    icon: @Composable () -> Unit,
    label: @Composable () -> Unit,
    selected: Boolean,
    screen: () -> Screen,
) {
    NavigationDrawerItem(
        icon = icon,
        label = label,
        selected = selected,
        onClick = { open(screen()) },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
    )
}

/**
 * One account: username and server. Tapping another account switches to it; the menu of the
 * current one logs it out.
 */
@Composable
private fun AccountItem(account: Account, isCurrent: Boolean, onSwitch: () -> Unit, onLogout: () -> Unit) {
    // Menu visibility is local to this item and starts closed on first composition.
    var menuOpen by remember { mutableStateOf(false) }
    NavigationDrawerItem(
        label = {
            Column {
                // A null username or server URL renders as an empty line instead of failing.
                Text(account.username ?: "", style = MaterialTheme.typography.titleSmall)
                Text(account.serverUrl ?: "", style = MaterialTheme.typography.bodySmall)
            }
        },
        selected = isCurrent,
        onClick = { if (!isCurrent) onSwitch() },
        badge = {
            if (isCurrent) {
                // The Box anchors the dropdown to the overflow button, so the menu opens next to
                // it.
                Box {
                    IconButton(onClick = { menuOpen = true }) { Slots.overflowIconLambda() }
                    // Dismissing by tapping outside only closes the menu; it never logs out.
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        DropdownMenuItem(
                            text = Slots.logoutTextLambda,
                            onClick = {
                                menuOpen = false
                                onLogout()
                            },
                        )
                    }
                }
            }
        },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
    )
}

/**
 * Order: the screen is emitted first and the drawer is closed second. emit does not suspend, so
 * this can run straight from a click callback.
 */
private fun open(screen: Screen) {
    NavigationEvent.emit(screen)
    EventBus.post(CloseDrawerEvent)
}

/** Makes [account] the current one; the app restarts its navigator on [AccountSwitchEvent]. */
private fun switchTo(account: Account) {
    // Prefs is updated before the events are posted, so whatever handles AccountSwitchEvent
    // already sees the new account.
    Prefs.currentAccount = account
    EventBus.post(CloseDrawerEvent)
    EventBus.post(AccountSwitchEvent)
}

/** Removes [account], then switches to the next remaining account, or goes to login. */
private fun logout(account: Account, accounts: List<Account>) {
    Prefs.removeAccount(account)
    onAccountLogout()
    // The next account is the first entry other than the one removed, in list order. For example,
    // with accounts [A, B, C], logging out B selects A. With only [B], next is null and login
    // opens.
    val next = accounts.firstOrNull { it != account }
    if (next != null) switchTo(next) else open(LoginScreen())
}
