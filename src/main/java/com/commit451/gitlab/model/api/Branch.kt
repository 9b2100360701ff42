/*
 * A repository branch with its head commit and whether it is the default or protected.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

@Serializable
data class Branch(
    val name: String? = null,
    val default: Boolean = false,
    val protected: Boolean = false,
    val commit: RepositoryCommit? = null,
) : java.io.Serializable
