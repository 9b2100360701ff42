package com.commit451.gitlab.composable

import com.commit451.gitlab.emoji.GemojiDb

/**
 * The emoji character for a GitLab award name such as "thumbsup" (names and aliases both match).
 * An unknown name is shown as ":name:".
 */
fun getEmojiChar(name: String): String =
    GemojiDb.entries.firstOrNull { it.name == name || name in it.aliases }?.emoji ?: ":$name:"
