package com.commit451.gitlab.model.rss

import kotlinx.serialization.Serializable

/**
 * One feed entry. Title and summary default to empty text, so entries without them still decode.
 */
@Serializable
class Entry(
        val link: Link? = null,
        val title: String = "",
        val summary: String = ""
)
