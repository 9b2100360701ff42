package com.commit451.gitlab.composable

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import com.commit451.gitlab.issue.IssueScreen
import com.commit451.gitlab.mergerequest.MergeRequestScreen
import com.commit451.gitlab.milestone.MilestoneScreen
import com.commit451.gitlab.model.api.Event
import com.commit451.gitlab.project.ProjectScreen

/**
 * Opens what an activity [event] is about: its issue, merge request or milestone, or for a
 * comment the issue or merge request it was made on. Other events (pushes, for example) open
 * their project.
 */
fun Navigator.navigateForEvent(event: Event) {
    val screen: Screen? = when (event.targetType) {
        "Issue" -> event.targetIid?.let { IssueScreen(event.projectId, it) }
        "MergeRequest" -> event.targetIid?.let { MergeRequestScreen(event.projectId, it) }
        "Milestone" -> event.targetId?.let { MilestoneScreen(event.projectId, it) }
        "Note", "DiffNote", "DiscussionNote" -> {
            val iid = event.note?.noteableIid
            when (event.note?.noteableType) {
                "Issue" -> iid?.let { IssueScreen(event.projectId, it) }
                "MergeRequest" -> iid?.let { MergeRequestScreen(event.projectId, it) }
                else -> null
            }
        }
        else -> null
    } ?: ProjectScreen(projectId = event.projectId.toString()).takeIf { event.projectId > 0 }
    screen?.let { push(it) }
}
