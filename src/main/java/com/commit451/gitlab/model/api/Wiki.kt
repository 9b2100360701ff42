package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

/**
 * A wiki page. GitLab gives pages no id; [slug] identifies them. [content] is only sent for a
 * single page or when the list asks for it.
 */
@Serializable
data class Wiki(
    val title: String? = null,
    val slug: String? = null,
    val format: String? = null,
    val content: String? = null,
) : java.io.Serializable
