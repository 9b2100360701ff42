package com.commit451.gitlab.project

import com.commit451.gitlab.model.api.Tag
import org.jetbrains.compose.resources.StringResource

/**
 * The defaults give the state before any load: no tags, not loading. [messageResId] is set when
 * loading failed.
 */
data class ProjectTagsState(
  val tags: List<Tag> = emptyList(),
  val isLoading: Boolean = false,
  val messageResId: StringResource? = null,
)
