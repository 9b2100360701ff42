package com.commit451.gitlab.groups

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.commit451.gitlab.navigation.DrawerContent
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.nav_groups
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Shared composable lambdas used by the groups screen
object `ComposableSingletons$GroupsScreenKt` {
    // Navigation drawer with the groups screen selected
    internal val `lambda$1526641599`: @Composable () -> Unit = {
        DrawerContent(GroupsScreen::class)
    }

    // Top bar title
    internal val `lambda$-735241318`: @Composable () -> Unit = {
        Text(stringResource(Res.string.nav_groups))
    }

    // Menu icon of the top bar
    internal val `lambda$-965166022`: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_menu_24dp), stringResource(Res.string.nav_groups))
    }
}
