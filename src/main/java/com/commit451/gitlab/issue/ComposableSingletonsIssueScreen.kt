/*
 * Holds reusable composable lambdas as top-level values: delete-issue text, dialog button labels,
 * two icons and two lazy-list rows. Each lambda looks up its string or drawable through the
 * generated Res accessors when it is composed, so the text follows the current locale. The
 * receiver types decide where each lambda fits. RowScope ones suit button content slots, and
 * LazyItemScope ones suit lazy list items.
 */
package com.commit451.gitlab.issue

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.delete_issue_confirm
import zaltavex.composeapp.generated.resources.delete_issue_message
import zaltavex.composeapp.generated.resources.delete_issue_title
import zaltavex.composeapp.generated.resources.ic_back_24dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Uses the theme's error color instead of the default content color, marking the action as
 * destructive.
 */
internal val deleteIssueTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.delete_issue_title),
        color = MaterialTheme.colorScheme.error
    )
}

internal val deleteIssueMessage: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.delete_issue_message))
}

/**
 * The RowScope receiver matches Material 3 button content, so this lambda can be passed straight
 * in as a button body.
 */
internal val deleteIssueConfirm: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.delete_issue_confirm))
}

internal val cancelButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
}

/**
 * Shows the back-arrow drawable but labels it with the close string for accessibility.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

/**
 * The AutoMirrored icon flips horizontally in right-to-left layouts.
 */
internal val addNoteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Message,
        contentDescription = stringResource(Res.string.add_note_content_description)
    )
}

/**
 * An 8.dp vertical padding leaves 8dp above and below the line.
 */
internal val divider: @Composable (LazyItemScope.() -> Unit) = {
    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
}

/**
 * Full width lets Center place the spinner mid-row, with 16.dp of padding on every side.
 */
internal val loadingIndicator: @Composable (LazyItemScope.() -> Unit) = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins indefinitely.
        CircularProgressIndicator()
    }
}
