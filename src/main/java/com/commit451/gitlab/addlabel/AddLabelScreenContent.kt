/*
 * Lists a project's labels for picking, under a top bar whose back and add buttons report to the
 * caller. The body shows exactly one of four things: a spinner while loading, the error with a
 * refresh button, a no-labels notice, or the list of LabelRow items. Each row draws a colour dot
 * from parseLabelColor beside the label's name and description.
 */
package com.commit451.gitlab.addlabel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.api.Label
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.action_refresh
import zaltavex.composeapp.generated.resources.cd_navigate_back
import zaltavex.composeapp.generated.resources.labels
import zaltavex.composeapp.generated.resources.no_labels

/**
 * The project's labels; tapping one picks it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddLabelScreenContent(
    state: AddLabelState,
    onBackClick: () -> Unit,
    onNewLabelClick: () -> Unit,
    onLabelClick: (Label) -> Unit,
    onRetryClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.labels)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.cd_navigate_back))
                    }
                },
                actions = {
                    IconButton(onClick = onNewLabelClick) {
                        Icon(Icons.Default.Add, stringResource(Res.string.action_create))
                    }
                },
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center,
        ) {
            val message = state.messageResId
            // Order matters: loading wins over a stale message, and the message wins over an empty
            // list, so a failed load shows the error and refresh button rather than the no-labels
            // text.
            when {
                state.isLoading -> CircularProgressIndicator()
                message != null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(message))
                    TextButton(onClick = onRetryClick) {
                        Text(stringResource(Res.string.action_refresh))
                    }
                }
                state.labels.isEmpty() -> Text(stringResource(Res.string.no_labels))
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by label id, and lazy lists need unique keys;
                    // onNewLabelCreated keeps ids unique by dropping any label with the same id
                    // before it appends.
                    items(state.labels, key = { it.id }) { label ->
                        LabelRow(label, onClick = { onLabelClick(label) })
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

@Composable
private fun LabelRow(label: Label, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(parseLabelColor(label.color))
        )
        Column {
            // A null name shows as empty text.
            Text(label.name.orEmpty(), style = MaterialTheme.typography.bodyLarge)
            val description = label.description
            // Blank descriptions are skipped, so a label without one takes a single line of text.
            if (!description.isNullOrBlank()) {
                Text(
                    description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * GitLab label colours are "#RRGGBB"; anything else shows grey.
 */
private fun parseLabelColor(color: String?): Color {
    // Falls back to grey at each step: a null colour, a length other than six after dropping "#",
    // or non-hex digits. For example, "#00FF00" becomes "00FF00" and then 0x00FF00, while "#FFF"
    // is only three long and gives grey.
    val rgb = color?.removePrefix("#")?.takeIf { it.length == 6 }?.toLongOrNull(16) ?: return Color.Gray
    // The parsed value holds only red, green and blue; OR-ing in 0xFF000000 adds full alpha, so
    // 0x00FF00 becomes 0xFF00FF00, an opaque colour, where 0x0000FF00 alone would be fully
    // transparent.
    return Color(0xFF000000 or rgb)
}
