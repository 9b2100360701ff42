/*
 * Decodes the can_merge JSON flag, which becomes false when the key is absent.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MergeRequestUser(
    @SerialName("can_merge")
    val canMerge: Boolean = false,
)
