package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.tags
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Title slot, limited to a single line that ends in an ellipsis when the text is too long.
 */
internal val tagsLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.tags),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Shows the back-arrow drawable but is described by the close label.
 */
internal val tagsCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}
