/*
 * Turns GitLab pipeline, job and merge request status strings into a colour and an icon, and draws
 * small tinted labels from them. statusColor and statusIcon are separate lookups over the same raw
 * strings. StatusBadge joins them and hands the icon to Badge's leading slot, while the
 * auto-merge, conflict and draft badges pass only localized text in a theme colour. Every badge
 * ends in the private Badge, so shape, padding and tinting are defined once.
 */
package com.commit451.gitlab.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.auto_merge_badge
import zaltavex.composeapp.generated.resources.draft_badge
import zaltavex.composeapp.generated.resources.merge_conflicts

/**
 * Fixed colours rather than MaterialTheme ones, so status hues stay the same in light and dark
 * schemes.
 */
private val green = Color(0xFF2E7D32)
private val red = Color(0xFFC62828)
private val blue = Color(0xFF1565C0)
private val orange = Color(0xFFEF6C00)
private val purple = Color(0xFF6A1B9A)
/**
 * Grey is the fallback: it also covers "canceled" and "skipped", which have their own icons in
 * statusIcon but no case in statusColor.
 */
private val grey = Color(0xFF757575)

/**
 * Colour of a pipeline or job status (success, failed, running, ...) or of a merge request state
 * (opened, merged, closed). Unknown or null values are grey.
 */
fun statusColor(status: String?): Color = when (status) {
    "success", "opened" -> green
    "failed", "closed", "locked" -> red
    "running" -> blue
    "merged" -> purple
    "pending", "created", "waiting_for_resource", "preparing", "scheduled", "manual" -> orange
    else -> grey
}

/** Icon of a pipeline or job status, see [statusColor]. */
fun statusIcon(status: String?): ImageVector = when (status) {
    "success", "opened", "merged" -> Icons.Filled.CheckCircle
    "failed", "closed", "locked" -> Icons.Filled.Cancel
    "running" -> Icons.Filled.PlayCircle
    "pending", "created", "waiting_for_resource", "preparing", "scheduled" -> Icons.Filled.Schedule
    "manual" -> Icons.Filled.PauseCircle
    "canceled" -> Icons.Filled.Block
    "skipped" -> Icons.Filled.SkipNext
    else -> Icons.AutoMirrored.Filled.Help
}

/** Icon and name of a status, in its [statusColor]. Nothing is drawn for a null or blank status. */
@Composable
fun StatusBadge(status: String?) {
    // Returning before any layout means a caller can pass an optional status without checking it,
    // and nothing takes up space.
    if (status.isNullOrBlank()) return
    val color = statusColor(status)
    // The raw value is made readable, e.g. "waiting_for_resource" becomes "Waiting for resource";
    // the trailing lambda fills Badge's leading slot.
    Badge(text = status.replace('_', ' ').replaceFirstChar { it.uppercase() }, color = color) {
        Icon(statusIcon(status), contentDescription = null, tint = color, modifier = Modifier.size(14.dp))
    }
}

/**
 * These badges have no icon and take theme colours, so unlike StatusBadge they follow the colour
 * scheme.
 */
@Composable
fun AutoMergeBadge() {
    Badge(text = stringResource(Res.string.auto_merge_badge), color = MaterialTheme.colorScheme.primary)
}

@Composable
fun ConflictBadge() {
    Badge(text = stringResource(Res.string.merge_conflicts), color = MaterialTheme.colorScheme.error)
}

@Composable
fun DraftBadge() {
    Badge(text = stringResource(Res.string.draft_badge), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** Small rounded label: text in [color] on a faint background of the same colour. */
@Composable
private fun Badge(text: String, color: Color, leading: (@Composable () -> Unit)? = null) {
    // The fill is the colour at 12% alpha and contentColor is the full colour, so Text without its
    // own colour draws in the strong tint.
    Surface(
        color = color.copy(alpha = 0.12f),
        contentColor = color,
        shape = RoundedCornerShape(4.dp),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only StatusBadge supplies this; for the other badges the Row holds just the text.
            leading?.invoke()
            Text(text = text, style = MaterialTheme.typography.labelSmall)
        }
    }
}
