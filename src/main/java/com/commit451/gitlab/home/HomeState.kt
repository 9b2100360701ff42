/*
 * Immutable snapshot of home data: the user, two merge request counts, favorite projects, loading
 * and error flags, and a snackbar message.
 */
package com.commit451.gitlab.home

import com.commit451.gitlab.db.FavoriteProject
import com.commit451.gitlab.model.api.User

/**
 * Every field has a default, so HomeState() is an empty state; the counts default to null rather
 * than zero.
 */
data class HomeState(
  val user: User? = null,
  val isLoading: Boolean = false,
  val reviewCount: Int? = null,
  val assignedMergeRequestCount: Int? = null,
  val favorites: List<FavoriteProject> = emptyList(),
  val hasError: Boolean = false,
  val snackbarMessage: String? = null
)
