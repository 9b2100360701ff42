/*
 * Holds ready-made composable lambdas for the merge requests screen as properties of a single
 * object, so callers pass the same instances each time rather than building new lambdas. They
 * cover the drawer, title, menu icon, placeholder rows and a loading footer. None of them holds
 * state, so they can be used in any order.
 */
package com.commit451.gitlab.mergerequests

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
import com.commit451.gitlab.composable.MergeRequestSkeletonItem
import com.commit451.gitlab.navigation.DrawerContent
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.nav_merge_requests
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object MergeRequestsScreenSingletons {

    val drawerContent: @Composable () -> Unit = {
        DrawerContent(MergeRequestsScreen::class)
    }

    val mergeRequestsTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.nav_merge_requests))
    }

    val menuIcon: @Composable () -> Unit = {
        Icon(
            painterResource(Res.drawable.ic_menu_24dp),
            contentDescription = stringResource(Res.string.nav_merge_requests)
        )
    }

    /**
     * Takes the item index that an indexed list builder supplies but ignores it; each placeholder
     * row is a skeleton item followed by a divider.
     */
    val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
        MergeRequestSkeletonItem()
        HorizontalDivider()
    }

    /**
     * Unlike skeletonItem, this takes no index, so it fits a single item slot; it centers a
     * spinner in a full-width box with 16 dp padding.
     */
    val loadingItem: @Composable (LazyItemScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}
