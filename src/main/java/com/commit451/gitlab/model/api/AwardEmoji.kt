package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

/**
 * A reaction: [name] is the emoji name, e.g. "thumbsup".
 */
@Serializable
data class AwardEmoji(
    val id: Long = 0,
    val name: String? = null,
    val user: User? = null,
) : java.io.Serializable
