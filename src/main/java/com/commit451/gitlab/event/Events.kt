package com.commit451.gitlab.event

import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.Pipeline
import com.commit451.gitlab.model.api.User

/**
 * The current account changed; the navigator restarts from the launch screen.
 */
data object AccountSwitchEvent

data object CloseDrawerEvent

/**
 * Lists should load again.
 */
data object ReloadDataEvent

data object MilestoneReloadEvent

data object IssueReloadEvent

data class MemberAddedEvent(val member: User)

data class PipelineChangedEvent(val pipeline: Pipeline)

data class MergeRequestChangedEvent(val mergeRequest: MergeRequest)

sealed interface Event {
    data object OpenDrawer : Event
}
