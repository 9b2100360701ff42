package com.commit451.gitlab.mergerequest

import co.touchlab.kermit.Logger

/**
 * Loads the project, the merge request and the current user, then loads the merge request's data.
 */
internal suspend fun MergeRequestViewModel.initializeMergeRequest(projectId: Long, mergeRequestIid: Long) {
    try {
        val project = gitLab.getProject(projectId.toString())
        val request = gitLab.getMergeRequest(projectId, mergeRequestIid)

        Logger.d { "MR user=${request.user} canMerge=${request.user?.canMerge} state=${request.state}" }

        // A failure fetching the current user is ignored, so the merge request still shows, with
        // userId left null.
        val user = try {
            gitLab.getThisUser()
        } catch (e: Exception) {
            null
        }

        _uiState.value = _uiState.value.copy(
            project = project,
            request = request,
            isLoading = false,
            username = sessionManager.currentAccount.username,
            userId = user?.id
        )

        // Load all data
        initNotesDelegate(project.id, request.iid)
        notesDelegate?.loadNotes()
        loadCommits()
        loadChanges()
        loadApprovals()
        loadDiscussions()
    } catch (e: Exception) {
        Logger.e(e) { "Failed to initialize merge request" }
        // Any failure, including in the later loads, only clears the loading flag and keeps
        // earlier state.
        _uiState.value = _uiState.value.copy(isLoading = false)
    }
}
