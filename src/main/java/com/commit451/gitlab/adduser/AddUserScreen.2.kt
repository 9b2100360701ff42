package com.commit451.gitlab.adduser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.add_user_dialog_title
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_close_24dp
import zaltavex.composeapp.generated.resources.search_for_user

/**
 * Kept as top-level values so every caller passes the same lambda instance instead of building a
 * new one on each recomposition.
 */
internal val searchForUserText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.search_for_user))
}

internal val addUserText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.add_user))
}

internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_close_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

internal val addUserDialogTitle: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.add_user_dialog_title))
}

/**
 * Takes a RowScope receiver so it fits content slots typed RowScope.() -> Unit, such as a
 * Material3 button's content, which a plain composable lambda does not.
 */
internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
}

// Content slot that renders nothing
internal val emptyLambda: @Composable () -> Unit = {}
