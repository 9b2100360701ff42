/*
 * A repository tag with its message, target and commit.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val name: String? = null,
    val message: String? = null,
    val target: String? = null,
    val commit: RepositoryCommit? = null,
) : java.io.Serializable
