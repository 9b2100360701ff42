package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.commit451.gitlab.model.api.Snippet
import com.commit451.gitlab.util.relativeTimeSpanString

@Composable
internal fun SnippetItem(snippet: Snippet, onClick: () -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title renders as empty text and still occupies the row.
        Text(
            text = snippet.title ?: "",
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The spacer sits inside the check so the gap appears only with the file name, and the
        // non-null assertion below holds because of this test.
        if (!snippet.fileName.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = snippet.fileName!!,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        val author = snippet.author?.username
        val updatedAt = snippet.updatedAt
        if (author != null || updatedAt != null) {
            Spacer(modifier = Modifier.height(2.dp))
            val relative = updatedAt?.relativeTimeSpanString() ?: ""
            val authorPart = author?.let { "@$it" }
            // A blank relative time is dropped so the join never leaves a dangling separator, e.g.
            // author "dev" with no time gives "@dev", and with a time gives "@dev · <time>".
            val timePart = relative.takeIf { it.isNotBlank() }
            val parts = listOfNotNull(authorPart, timePart)
            val authorLine = parts.joinToString(" · ")
            // Checked again because a null author with a blank relative time still passes the
            // check above and would leave an empty row under a spacer.
            if (authorLine.isNotBlank()) {
                Text(
                    text = authorLine,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
