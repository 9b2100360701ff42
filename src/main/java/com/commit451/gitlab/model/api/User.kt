package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A GitLab user. Member lists return the same shape plus the member's access level.
 */
@Serializable
data class User(
    val id: Long = 0,
    val name: String? = null,
    val username: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    val state: String? = null,
    @SerialName("access_level")
    val accessLevel: Int? = null,
) : java.io.Serializable
