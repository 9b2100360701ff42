/*
 * Draws one row of a lazily listed job log, choosing between a section-header layout and a
 * plain-line layout from the log line at the given index. A header row is clickable and shows ▶ or
 * ▼ depending on whether its section id is in the collapsed set. A click hands that id to
 * onToggleSection through a remembered ToggleSectionAction. A plain row shows the line number, a
 * thin gutter rule and the wrapped text.
 */
package com.commit451.gitlab.job

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.LogLineItem(
    lines: List<LogParser.LogLine>,
    collapsedSections: Set<String>,
    onToggleSection: (String) -> Unit,
    gutterColor: Color,
    lineNumberColor: Color,
    logTextStyle: TextStyle,
    sectionHeaderColor: Color,
    index: Int
) {
    // The index must lie within lines, or the lookup throws.
    val line = lines[index]
    if (line.isSectionHeader) {
        // A header whose sectionId is null is never in the set, so it always shows as expanded.
        val isCollapsed = collapsedSections.contains(line.sectionId)
        // Keyed on the line and the callback, so recompositions reuse one handler until either one
        // changes.
        val onClick = remember(line, onToggleSection) { ToggleSectionAction(line, onToggleSection) }
        // The clickable modifier comes before padding, so the tap area includes the 2dp vertical
        // padding. The whole row is filled with the gutter color instead of drawing a separate
        // rule.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable(onClick = onClick)
                .background(gutterColor)
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The minimum width of 40dp keeps short numbers aligned in one column. Longer numbers
            // widen the column.
            Text(
                text = line.lineNumber.toString(),
                modifier = Modifier
                    .widthIn(min = 40.dp)
                    .padding(horizontal = 8.dp),
                color = lineNumberColor,
                style = logTextStyle
            )

            // The arrow is the only visible sign of the collapse state. The rows hidden under a
            // collapsed header are not handled here.
            Text(
                text = if (isCollapsed) "▶" else "▼",
                modifier = Modifier.padding(end = 4.dp),
                color = sectionHeaderColor,
                style = logTextStyle
            )

            // weight(1f) gives the text whatever width is left after the number and arrow, and it
            // wraps inside that width.
            Text(
                text = line.text,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = sectionHeaderColor,
                style = logTextStyle,
                softWrap = true
            )
        }
    } else {
        // IntrinsicSize.Min sizes the row to its tallest child, so a wrapped line of text sets the
        // row height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(vertical = 1.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = line.lineNumber.toString(),
                modifier = Modifier
                    .widthIn(min = 40.dp)
                    .padding(horizontal = 8.dp),
                color = lineNumberColor,
                style = logTextStyle
            )

            // fillMaxHeight relies on the intrinsic row height. Because of that, this 1dp rule
            // runs the full height of a wrapped line.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(gutterColor)
            )

            // No color is passed here, so plain text uses the style's color or the surrounding
            // default.
            Text(
                text = line.text,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 8.dp),
                style = logTextStyle,
                softWrap = true
            )
        }
    }
}
