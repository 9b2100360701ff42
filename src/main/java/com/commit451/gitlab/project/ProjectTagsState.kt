package com.commit451.gitlab.project

import com.commit451.gitlab.model.api.Tag

/**
 * The defaults give the state before any load: no tags, not loading.
 */
data class ProjectTagsState(
  val tags: List<Tag> = emptyList(),
  val isLoading: Boolean = false,
)
