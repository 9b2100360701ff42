/*
 * A GitLab group as decoded from JSON; every field has a default, so a missing key gives 0 or
 * null, and snake_case keys map through SerialName.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val id: Long = 0,
    val name: String? = null,
    val path: String? = null,
    @SerialName("full_path")
    val fullPath: String? = null,
    val description: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    val visibility: String? = null,
) : java.io.Serializable
