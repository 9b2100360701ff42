package com.commit451.gitlab.model

import kotlinx.serialization.Serializable

/**
 * A signed-in GitLab account. Stored as JSON, so every field has a default and older entries that
 * lack a field still decode.
 */
@Serializable
data class Account(
    val serverUrl: String? = null,
    val privateToken: String? = null,
    val username: String? = null,
    val email: String? = null,
) : java.io.Serializable
