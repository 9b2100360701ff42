package com.commit451.gitlab.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.commit451.gitlab.model.api.User

/**
 * A 40 dp round avatar: the [user]'s avatar image when it has one, otherwise a circle with the
 * first letter of the user's name (or of the [email], for commit authors known only by e-mail).
 */
@Composable
fun AvatarImage(
    user: User? = null,
    email: String? = null,
    modifier: Modifier = Modifier,
) {
    val avatarUrl = user?.avatarUrl
    if (!avatarUrl.isNullOrBlank()) {
        AsyncImage(
            model = avatarUrl,
            contentDescription = user.name ?: user.username,
            contentScale = ContentScale.Crop,
            modifier = modifier.size(40.dp).clip(CircleShape),
        )
    } else {
        val label = user?.name ?: user?.username ?: email
        Box(
            modifier = modifier
                .size(40.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label?.trim()?.take(1)?.uppercase() ?: "?",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        }
    }
}
