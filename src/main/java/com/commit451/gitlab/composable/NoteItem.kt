/*
 * Renders one comment from a discussion thread as a row with the author's avatar on the left, and
 * a column on the right holding the header, the body and any reaction chips. The picker's
 * visibility lives in local remembered state, while adding or removing a reaction is passed up
 * through the two callbacks, so the caller owns the reaction list and must supply a fresh one for
 * chips to change. Reactions are grouped by emoji name, and each group's chip reflects whether the
 * current user already gave that emoji.
 */
package com.commit451.gitlab.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddReaction
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.api.AwardEmoji
import com.commit451.gitlab.model.api.Note
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.util.relativeTimeSpanString

/**
 * Displays a note/comment in the thread view with reaction support.
 */
@Composable
fun NoteItem(
    note: Note,
    project: Project?,
    ref: String? = null,
    reactions: List<AwardEmoji> = emptyList(),
    currentUserId: Long? = null,
    onAddReaction: (emojiName: String) -> Unit = {},
    onRemoveReaction: (awardId: Long) -> Unit = {}
) {
    // Survives recomposition but stays local to this item, so each note opens its own picker
    // independently.
    var showEmojiPicker by remember { mutableStateOf(false) }

    if (showEmojiPicker) {
        // Composed only while the flag is set; choosing an emoji forwards its name and then clears
        // the flag, so the sheet closes after one pick.
        EmojiPickerSheet(
            onEmojiSelected = { onAddReaction(it); showEmojiPicker = false },
            onDismiss = { showEmojiPicker = false }
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AvatarImage(user = note.author)
        Spacer(modifier = Modifier.width(12.dp))
        // The weight gives the text column all the width left after the avatar and the 12dp
        // spacer.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // Header: author and date
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing author shows an empty name rather than failing.
                Text(
                    text = note.author?.username ?: "",
                    style = MaterialTheme.typography.titleSmall
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The relative time is omitted entirely when the note has no creation time.
                    note.createdAt?.let {
                        Text(
                            text = relativeTimeSpanString(it),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    IconButton(
                        onClick = { showEmojiPicker = true },
                        modifier = Modifier.size(28.dp)
                    ) {
                        Icon(Icons.Default.AddReaction, contentDescription = "Add reaction", modifier = Modifier.size(16.dp))
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Body: markdown
            if (project != null) {
                // Markdown rendering needs the project, with the optional ref passed through, so
                // this path is only taken when a project is known.
                GitLabMarkdown(
                    text = note.body ?: "",
                    project = project,
                    ref = ref
                )
            } else {
                // Without a project, the body is shown as plain unformatted text.
                Text(
                    text = note.body ?: "",
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Reactions row
            if (reactions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Group reactions by name
                    val grouped = reactions.groupBy { it.name ?: "" }
                    // Groups keep the order in which each name first appears, and awards with a
                    // null name fall into one group keyed by the empty string.
                    grouped.forEach { (emoji, awards) ->
                        val existingAward = awards.firstOrNull { it.user?.id == currentUserId }
                        // For example, with thumbsup from users 1 and 2, heart from user 3 and
                        // currentUserId 2, thumbsup gets a selected chip labelled with count 2,
                        // and heart gets a suggestion chip with count 1.
                        if (existingAward != null) {
                            // Tapping removes only the current user's award by its id; the count
                            // shown still includes every user in the group.
                            FilterChip(
                                selected = true,
                                onClick = { onRemoveReaction(existingAward.id) },
                                label = { Text("${getEmojiChar(emoji)} ${awards.size}") }
                            )
                        } else {
                            // Tapping adds the same emoji name for the current user, the same
                            // route the picker uses.
                            SuggestionChip(
                                onClick = { onAddReaction(emoji) },
                                label = { Text("${getEmojiChar(emoji)} ${awards.size}") }
                            )
                        }
                    }
                }
            }
        }
    }
}
