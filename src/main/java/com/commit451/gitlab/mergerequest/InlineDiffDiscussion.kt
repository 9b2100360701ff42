/*
 * Renders one diff discussion as a card: a header and body per note, an optional resolve row and a
 * reply row. The only state kept here is the reply draft. Resolving, unresolving and sending are
 * handed to the caller's callbacks. isPosting from the caller locks the reply field and swaps the
 * send button for a spinner.
 */
package com.commit451.gitlab.mergerequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.api.Discussion
import com.commit451.gitlab.util.relativeTimeSpanString
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_resolve
import zaltavex.composeapp.generated.resources.action_unresolve
import zaltavex.composeapp.generated.resources.discussion_resolved
import zaltavex.composeapp.generated.resources.reply_to_discussion
import zaltavex.composeapp.generated.resources.submit_note

/**
 * A diff discussion shown under the line it was left on: its notes, a resolve or unresolve action
 * when the discussion is resolvable, and a reply field. The reply text is kept here and cleared
 * once it is sent.
 */
@Composable
fun InlineDiffDiscussion(
    discussion: Discussion,
    onReply: (String) -> Unit,
    isPosting: Boolean,
    onResolve: () -> Unit,
    onUnresolve: () -> Unit,
) {
    // Held in this composition only; the caller sees the text just when it is sent.
    var replyText by remember { mutableStateOf("") }
    // GitLab marks the whole thread through its notes; the first note speaks for the discussion.
    val firstNote = discussion.notes.firstOrNull()
    // The == true checks turn a missing first note or a null flag into false, so a discussion with
    // no notes shows no resolve row.
    val resolvable = firstNote?.resolvable == true
    val resolved = firstNote?.resolved == true

    // The 72 dp start inset and the highest surface container colour indent the card and give it
    // its own background.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 72.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHighest),
    ) {
        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            discussion.notes.forEach { note ->
                Column {
                    // The header joins only the parts that exist, and a name falls back to the
                    // username. So name and time give "name · time", a note with no author shows
                    // just the time, and one with neither shows an empty line.
                    Text(
                        text = listOfNotNull(
                            note.author?.name ?: note.author?.username,
                            note.createdAt?.let { relativeTimeSpanString(it) },
                        ).joinToString(" · "),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(text = note.body ?: "", style = MaterialTheme.typography.bodySmall)
                }
            }
            if (resolvable) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // In both branches the weighted element fills the row, so the button always
                    // sits at the end: the resolved label in one case, an empty Spacer in the
                    // other.
                    if (resolved) {
                        Text(
                            text = stringResource(Res.string.discussion_resolved),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.primary,
                        )
                        TextButton(onClick = onUnresolve) {
                            Text(stringResource(Res.string.action_unresolve))
                        }
                    } else {
                        Spacer(modifier = Modifier.weight(1f))
                        TextButton(onClick = onResolve) {
                            Text(stringResource(Res.string.action_resolve))
                        }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The field takes the width left beside the send control and grows to four lines.
                // It is disabled while posting, so the draft cannot change mid-send.
                OutlinedTextField(
                    value = replyText,
                    onValueChange = { replyText = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(stringResource(Res.string.reply_to_discussion)) },
                    enabled = !isPosting,
                    textStyle = MaterialTheme.typography.bodySmall,
                    maxLines = 4,
                )
                Spacer(Modifier.width(4.dp))
                // As with a new diff comment, the spinner replaces the send button while posting.
                if (isPosting) {
                    // At 24 dp the spinner matches the send button's size, so the row does not
                    // shift while posting.
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    IconButton(
                        onClick = {
                            if (replyText.isNotBlank()) {
                                onReply(replyText)
                                replyText = ""
                            }
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.Send,
                            contentDescription = stringResource(Res.string.submit_note),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
        }
    }
}
