package com.commit451.gitlab.diff

import com.commit451.gitlab.model.api.Diff
import com.commit451.gitlab.model.api.RepositoryCommit
import org.jetbrains.compose.resources.StringResource

/**
 * The defaults give the state before any load: no commit, no diffs, not loading, no error.
 */
data class DiffState(
    val commit: RepositoryCommit? = null,
    val diffs: List<Diff> = emptyList(),
    val isLoading: Boolean = false,
    val error: StringResource? = null,
)
