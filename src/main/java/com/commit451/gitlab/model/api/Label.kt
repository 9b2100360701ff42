/*
 * A project label; color is kept as the string GitLab sends, and every field may be absent.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

@Serializable
data class Label(
    val id: Long = 0,
    val name: String? = null,
    val color: String? = null,
    val description: String? = null,
) : java.io.Serializable
