package com.commit451.gitlab.mergerequest

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.ic_back_24dp

/**
 * Shows the back-arrow drawable but is described by the close label.
 */
@Composable
fun BackIcon() {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

/**
 * Icon of the add-note button; the auto-mirrored icon is flipped in right-to-left layouts.
 */
@Composable
fun AddIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Message,
        contentDescription = stringResource(Res.string.add_note_content_description)
    )
}
