package com.commit451.gitlab.model

import kotlinx.serialization.Serializable

/**
 * A branch or tag of a repository. [type] is 0 for a branch and 1 for a tag.
 */
@Serializable
data class Ref(
    val type: Int,
    val ref: String?,
) : java.io.Serializable
