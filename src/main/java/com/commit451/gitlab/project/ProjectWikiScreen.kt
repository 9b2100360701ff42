package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_wiki
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Title slot, limited to one line and ellipsized when the wiki title does not fit.
 */
private val wikiTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.title_wiki),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Back-arrow drawable, described to accessibility services by the close label.
 */
private val wikiCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}
