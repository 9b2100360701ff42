/*
 * Holds prebuilt composable slot lambdas that draw the navigation drawer's icons and text labels
 * from generated Compose Multiplatform resources. Each val is created once, when the object is
 * first initialized, so callers that pass one as slot content get the same lambda instance on
 * every recomposition. Icon lambdas load a drawable with painterResource, and text lambdas look up
 * a string with stringResource when they are composed, so labels follow the current resource
 * configuration. The lambdas take no parameters and share no state, so they can be used in any
 * order or combination.
 */
package com.commit451.gitlab.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.about
import zaltavex.composeapp.generated.resources.action_logout
import zaltavex.composeapp.generated.resources.enable_deep_links
import zaltavex.composeapp.generated.resources.ic_about_24dp
import zaltavex.composeapp.generated.resources.ic_activity_24dp
import zaltavex.composeapp.generated.resources.ic_adb_white_24dp
import zaltavex.composeapp.generated.resources.ic_group_24dp
import zaltavex.composeapp.generated.resources.ic_home_24dp
import zaltavex.composeapp.generated.resources.ic_merge_request_24dp
import zaltavex.composeapp.generated.resources.ic_open_in_browser_24dp
import zaltavex.composeapp.generated.resources.ic_overflow_24dp
import zaltavex.composeapp.generated.resources.ic_project_24dp
import zaltavex.composeapp.generated.resources.ic_todo_24dp
import zaltavex.composeapp.generated.resources.nav_activity
import zaltavex.composeapp.generated.resources.nav_groups
import zaltavex.composeapp.generated.resources.nav_home
import zaltavex.composeapp.generated.resources.nav_merge_requests
import zaltavex.composeapp.generated.resources.nav_projects
import zaltavex.composeapp.generated.resources.nav_todos

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared icon and label lambdas used by the navigation drawer.
 */
internal object ComposableSingletonsDrawerContent {

    /**
     * The explicit white tint replaces Icon's default tint, which comes from the surrounding
     * content color, so this icon stays white whatever the theme or container.
     */
    val adbIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_adb_white_24dp),
            null,
            tint = Color.White
        )
    }

    /**
     * Passing null as contentDescription leaves the icon without an accessibility label, and its
     * tint follows the surrounding content color.
     */
    val overflowIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_overflow_24dp),
            null
        )
    }

    /**
     * The label is read through stringResource each time the lambda is composed, so a resource
     * configuration change updates the text on recomposition.
     */
    val logoutTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.action_logout)
        )
    }

    /**
     * Each icon lambda has a matching text lambda, for example this one and navHomeTextLambda, so
     * the pair can fill an item's icon and label slots.
     */
    val homeIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_home_24dp),
            null
        )
    }

    val navHomeTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.nav_home)
        )
    }

    /**
     * Like the other untinted icons here, it inherits the content color from its container.
     */
    val projectIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_project_24dp),
            null
        )
    }

    val navProjectsTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.nav_projects)
        )
    }

    val groupIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_group_24dp),
            null
        )
    }

    val navGroupsTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.nav_groups)
        )
    }

    /**
     * Because the val is read once from a singleton, passing it as a parameter gives a stable
     * reference that does not change between recompositions.
     */
    val mergeRequestIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_merge_request_24dp),
            null
        )
    }

    val navMergeRequestsTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.nav_merge_requests)
        )
    }

    val activityIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_activity_24dp),
            null
        )
    }

    val navActivityTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.nav_activity)
        )
    }

    val todoIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_todo_24dp),
            null
        )
    }

    /**
     * Named arguments are used from here on, but the calls resolve to the same Text and Icon
     * overloads as the positional ones above.
     */
    val navTodosTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.nav_todos)
        )
    }

    /**
     * Its contentDescription is null, so a screen reader gets no name for this icon from the icon
     * itself.
     */
    val openInBrowserIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_open_in_browser_24dp),
            contentDescription = null
        )
    }

    val enableDeepLinksTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.enable_deep_links)
        )
    }

    val aboutIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_about_24dp),
            contentDescription = null
        )
    }

    /**
     * The string is looked up when the lambda runs, not when the object is created, so it reflects
     * the active locale.
     */
    val aboutTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.about)
        )
    }
}
