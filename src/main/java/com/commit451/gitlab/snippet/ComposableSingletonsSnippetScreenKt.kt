/*
 * Holds Compose lambdas for the snippet screen as single stored instances: a close icon, an
 * add-note icon, and two lazy-list item bodies (a centred spinner and a padded divider). Because
 * each is a stored value, callers can pass the same lambda object every time instead of building a
 * new one on each recomposition.
 */
package com.commit451.gitlab.snippet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.ic_back_24dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsSnippetScreenKt {
    /**
     * Uses the back-arrow drawable for closing, with the close string as its accessibility label.
     */
    internal val closeIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(Res.drawable.ic_back_24dp),
            contentDescription = stringResource(Res.string.action_close)
        )
    }

    internal val addNoteIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Message,
            contentDescription = stringResource(Res.string.add_note_content_description)
        )
    }

    /**
     * The receiver is LazyItemScope, so this can be passed straight in as a lazy list item's
     * content; it fills the width and pads the spinner by 16dp on every side.
     */
    internal val loadingIndicator: @Composable LazyItemScope.() -> Unit = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    internal val divider: @Composable LazyItemScope.() -> Unit = @Composable {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 8.dp)
        )
    }
}
