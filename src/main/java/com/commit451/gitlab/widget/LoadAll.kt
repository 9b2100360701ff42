/*
 * Fetches every page of the signed-in account's projects into a Compose state. Each page is
 * appended as it arrives, so a list can show partial results while later pages load.
 */
package com.commit451.gitlab.widget

import androidx.compose.runtime.MutableState
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.model.api.Project

/**
 * Loads every page of the account's projects into [state], page by page.
 */
internal suspend fun loadAll(gitLab: GitLabApi, state: MutableState<ProjectListState>) {
    // Without a username nothing is loaded and the state stays as it was.
    val username = gitLab.account.username ?: return
    state.value = ProjectListState(isLoading = true)
    try {
        var page = gitLab.getMyProjects(username)
        while (true) {
            val next = page.paginationData.next
            // isLoading stays true while a next page is due, and becomes false after the last
            // page.
            state.value = state.value.copy(
                projects = state.value.projects + page.body,
                isLoading = next != null,
                nextPageUrl = next
            )
            if (next == null) break
            page = gitLab.loadPaginatedList<List<Project>>(next)
        }
    } catch (e: Exception) {
        Logger.e(e) { "Failed to load projects" }
        state.value = state.value.copy(isLoading = false, error = e.message ?: e.toString())
    }
}
