/*
 * Takes all the space its parent allows and places an optional fixed-size drawable above a
 * localized message, both looked up from compose resources at composition.
 */
package com.commit451.gitlab.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Centred message, with an optional illustration above it, for a list with nothing to show.
 */
@Composable
fun EmptyState(
    message: StringResource,
    icon: DrawableResource? = null,
    modifier: Modifier = Modifier,
) {
    // The 32 dp padding keeps content off every edge; spacedBy with CenterVertically both sets a
    // 16 dp gap between image and text and centres the pair as one group.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (icon != null) {
            // Decorative only: the null description leaves the message as the sole text for
            // accessibility services.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(120.dp),
            )
        }
        // TextAlign.Center matters only when the message wraps; the column already centres the
        // Text itself horizontally.
        Text(
            text = stringResource(message),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}
