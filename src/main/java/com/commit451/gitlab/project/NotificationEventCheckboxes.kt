/*
 * Building blocks for a list of event toggles: bullet lines, top-level and indented checkboxes,
 * and a collapsible section whose tri-state box controls a group of children. None of them stores
 * a checked value. Each reports the new value through its callback, and the caller must pass the
 * updated value back for the box to change. The only local state is the section's expanded flag.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_collapse
import zaltavex.composeapp.generated.resources.action_expand

/** One line of text after a bullet. */
@Composable
internal fun BulletPoint(text: String) {
    Row {
        Text("•", style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.width(8.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A top-level event toggle; the whole row is clickable. */
@Composable
internal fun EventCheckbox(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Tapping anywhere on the row sends the opposite of the current value. The Checkbox reports
    // its own taps through the same callback.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}

/** A sub-event toggle, indented under its section. */
@Composable
internal fun SubEventCheckbox(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // padding comes before clickable, so the 32dp indent lies outside the touch area and only the
    // indented part of the row responds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
            .clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * A parent toggle over [allChildren]: checked when all are on, indeterminate when some are.
 * Tapping it turns all children on, or all off when they are already all on. The children are
 * shown when the section is expanded.
 */
@Composable
internal fun CollapsibleEventSection(
    parentLabel: String,
    allChildren: List<Boolean>,
    onToggleAll: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    // Expansion is held in remember and starts collapsed. It is not part of the caller's state and
    // is lost when the section leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // Children [true, false] give Indeterminate and [true, true] give On. An empty list also
    // counts as On, because all is true when there are no elements.
    val toggleState = when {
        allChildren.all { it } -> ToggleableState.On
        allChildren.any { it } -> ToggleableState.Indeterminate
        else -> ToggleableState.Off
    }
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Any state other than On asks for every child to be on, so tapping an Indeterminate
            // box turns all children on rather than off.
            TriStateCheckbox(
                state = toggleState,
                onClick = { onToggleAll(toggleState != ToggleableState.On) },
            )
            // Both the label and the arrow button flip expansion; the checkbox does not.
            Text(
                parentLabel,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f).clickable { expanded = !expanded },
            )
            IconButton(onClick = { expanded = !expanded }) {
                Icon(
                    if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = stringResource(if (expanded) Res.string.action_collapse else Res.string.action_expand),
                )
            }
        }
        // Children are composed only while the section is expanded.
        if (expanded) {
            content()
        }
    }
}
