package com.commit451.gitlab.group

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.commit451.gitlab.adduser.AddUserScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MemberAddedEvent
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.user.UserScreen

/**
 * Shows all the information about a group
 */
data class GroupScreen(
    val group: Group? = null,
    val groupId: Long = -1L
) :
    Screen {
    /**
     * The data class toString includes group and groupId, so screens built with equal arguments
     * get the same key.
     */
    override val key: ScreenKey = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        val model = viewModel<GroupViewModel>(
            factory = viewModelFactory {
                // The initializer runs only when the store holds no GroupViewModel yet. Otherwise
                // the existing model is returned and graph is not read.
                initializer {
                    graph.groupViewModel
                }
            }
        )
        val navigator = LocalNavigator.currentOrThrow
        val state = model.uiState.collectAsState()
        // A Unit key runs this once when Content enters composition. A non-null group takes
        // precedence, and groupId, which defaults to -1, is used only when group is null.
        LaunchedEffect(Unit) {
            if (group != null) {
                model.initialize(group)
            } else {
                model.initialize(groupId)
            }
        }

        // Listen for member added events
        LaunchedEffect(Unit) {
            // Collection lasts until Content leaves composition. Event types other than
            // MemberAddedEvent are ignored.
            EventBus.rawEvents().collect { event ->
                when (event) {
                    is MemberAddedEvent -> {
                        model.onMemberAdded(event.member)
                    }
                }
            }
        }

        // The FAB click does nothing until the state holds a group.
        GroupScreenContent(
            state = state.value,
            onBackClick = { navigator.pop() },
            onProjectClick = { project ->
                // Navigate to project screen
                val projectId = project.id.toString()
                navigator.push(ProjectScreen(projectId = projectId))
            },
            onMemberClick = { member ->
                // Navigate to user screen
                navigator.push(UserScreen(member))
            },
            onFabClick = {
                // Navigate to add user screen with the current group
                state.value.group?.let { group ->
                    navigator.push(AddUserScreen(group = group))
                }
            },
            onRemoveMemberClick = { member ->
                model.removeMember(member)
            },
            onProjectsRefresh = model::loadProjects,
            onMembersRefresh = model::loadMembers,
            onLoadMoreProjects = model::loadMoreProjects,
            onLoadMoreMembers = model::loadMoreMembers,
            onMessageShown = model::onMessageShown
        )
    }
}
