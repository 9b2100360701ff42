/*
 * Bundles a GitLab API client with a mutable project list state, so calling the object runs
 * loadAll on both.
 */
package com.commit451.gitlab.widget

import androidx.compose.runtime.MutableState
import com.commit451.gitlab.api.GitLabApi

internal class LoadAllFunctionReference(
    private val gitLab: GitLabApi,
    private val allState: MutableState<ProjectListState>
) {
    suspend operator fun invoke() = loadAll(gitLab, allState)
}
