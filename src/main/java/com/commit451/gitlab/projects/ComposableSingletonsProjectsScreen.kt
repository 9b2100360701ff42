/*
 * Holds the projects screen's fixed pieces of composable content as lambda values on a singleton
 * object, so each lambda is created once and the same instance is passed wherever the screen needs
 * a drawer, title, icon, skeleton row or load-more row. The drawer lambda passes the
 * ProjectsScreen class to DrawerContent. The menu icon uses the projects string as its content
 * description, while the search icon uses the search action string. The placeholder lambda's Int
 * parameter, matching the shape of indexed lazy-list item content, is ignored, so every
 * placeholder row draws the same skeleton item followed by a divider.
 */
package com.commit451.gitlab.projects

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.ProjectSkeletonItem
import com.commit451.gitlab.navigation.DrawerContent
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_search
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.ic_search_24dp
import zaltavex.composeapp.generated.resources.projects
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the projects screen.
 */
internal object ComposableSingletonsProjectsScreen {

    // Navigation drawer content for the projects screen
    val drawerContent: @Composable () -> Unit = {
        DrawerContent(ProjectsScreen::class)
    }

    // Top bar title
    val titleText: @Composable () -> Unit = {
        Text(stringResource(Res.string.projects))
    }

    // Menu icon
    val menuIcon: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_menu_24dp),
            contentDescription = stringResource(Res.string.projects),
        )
    }

    // Search icon
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_search_24dp),
            contentDescription = stringResource(Res.string.action_search),
        )
    }

    // Placeholder row shown while projects are loading
    val placeholderItem: @Composable LazyItemScope.(Int) -> Unit = {
        ProjectSkeletonItem()
        HorizontalDivider()
    }

    // Loading indicator at the end of the list
    val loadingMoreItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
            ,
            contentAlignment = Alignment.Center,
        ) {
            // With no progress value, the indicator spins indefinitely, and the Box's center
            // alignment keeps it centered across the full padded row width.
            CircularProgressIndicator()
        }
    }
}
