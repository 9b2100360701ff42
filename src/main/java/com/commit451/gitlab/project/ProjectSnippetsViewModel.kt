/*
 * Loads a project's snippets into a paginated list: initialize sets the project and starts the
 * first load, and the list manager fetches later pages by URL.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.model.api.Snippet
import com.commit451.gitlab.util.PaginatedListManager

import dev.zacsweers.metro.Inject

import io.ktor.util.reflect.typeInfo

@Inject
class ProjectSnippetsViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    /**
     * Starts at zero, so initialize(0) returns early and never loads.
     */
    private var projectId: Long = 0

    val listManager = PaginatedListManager<Snippet>(viewModelScope, "ProjectSnippetsViewModel") { url ->
        gitLab.loadPaginatedList(url, typeInfo<List<Snippet>>())
    }

    fun initialize(projectId: Long) {
        // Repeat calls with the same id skip refetching.
        if (this.projectId == projectId) return
        this.projectId = projectId
        load()
    }

    fun load() {
        // Uses whatever projectId holds, so call initialize first.
        listManager.load {
            gitLab.getProjectSnippets(projectId)
        }
    }
}
