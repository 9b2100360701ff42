/*
 * Builds a Material 3 top app bar with a title column and an action row that holds the caller's
 * actions, followed by an overflow button. The title column shows a one-line title and, when
 * present, a one-line subtitle. The menu's open state is a remembered flag kept inside this
 * composable: tapping the button sets it, and dismissing the menu or choosing an item clears it.
 * Choosing an item closes the menu before that item's onClick runs.
 */
package com.commit451.gitlab.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextOverflow
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.settings

/** One entry of the [OverflowMenuTopBar] menu. */
data class OverflowMenuItem(val text: String, val onClick: () -> Unit)

/**
 * Top app bar with a title, an optional subtitle, extra [actions] and a "more" button that opens
 * [menuItems]. The button is left out when there are no items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OverflowMenuTopBar(
    title: String,
    subtitle: String?,
    navigationIcon: @Composable () -> Unit,
    menuItems: List<OverflowMenuItem>,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // This is remembered rather than saved, so the menu starts closed again once this composable
    // leaves composition or the activity is recreated.
    var expanded by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            Column {
                // Long titles are cut to one line with an ellipsis, so the title never wraps.
                Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Both null and an empty string hide the subtitle line, so callers may pass
                // either.
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        },
        navigationIcon = navigationIcon,
        actions = {
            actions()
            if (menuItems.isNotEmpty()) {
                // The Box anchors the menu at the button.
                Box {
                    IconButton(onClick = { expanded = true }) {
                        // The button's content description is the settings string resource.
                        Icon(Icons.Default.MoreVert, contentDescription = stringResource(Res.string.settings))
                    }
                    // The menu opens and closes only through the expanded flag; onDismissRequest
                    // fires on an outside tap or a back press and resets it.
                    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                        // Items are shown in list order, and each one clears the flag before
                        // running its handler, so the menu is closed even when the handler
                        // navigates away.
                        menuItems.forEach { item ->
                            DropdownMenuItem(
                                text = { Text(item.text) },
                                onClick = {
                                    expanded = false
                                    item.onClick()
                                },
                            )
                        }
                    }
                }
            }
        },
    )
}
