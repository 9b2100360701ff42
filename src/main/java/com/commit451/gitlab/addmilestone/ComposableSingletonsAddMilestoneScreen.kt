/*
 * Holds ready-made composable lambdas for the add-milestone screen: a navigation icon, hint texts
 * for the title and description fields, and labels for OK and cancel buttons. Each one looks up
 * its string or drawable from the generated resources when it is composed, so the text follows the
 * current locale.
 */
package com.commit451.gitlab.addmilestone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.milestone_hint_description
import zaltavex.composeapp.generated.resources.milestone_hint_title
import zaltavex.composeapp.generated.resources.ok
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The string is the icon's content description, which accessibility services read.
 */
@Suppress("ObjectPropertyName", "UnusedReceiverParameter")
val closeNavigationIcon: @Composable (() -> Unit) = {
    Icon(
        painterResource(Res.drawable.ic_back_24dp),
        stringResource(Res.string.action_close)
    )
}

/**
 * This fits a text field's placeholder or label slot.
 */
@Suppress("ObjectPropertyName", "UnusedReceiverParameter")
val milestoneTitleHint: @Composable (() -> Unit) = {
    Text(stringResource(Res.string.milestone_hint_title))
}

@Suppress("ObjectPropertyName", "UnusedReceiverParameter")
val milestoneDescriptionHint: @Composable (() -> Unit) = {
    Text(stringResource(Res.string.milestone_hint_description))
}

/**
 * The RowScope receiver matches the content slot of Material 3 buttons, though the body does not
 * use it.
 */
@Suppress("ObjectPropertyName", "UnusedReceiverParameter")
val okButtonText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(Res.string.ok))
}

/**
 * This has the same RowScope shape as the OK label, so both fit a dialog's button slots.
 */
@Suppress("ObjectPropertyName", "UnusedReceiverParameter")
val cancelButtonText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(Res.string.cancel))
}
