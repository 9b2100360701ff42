/*
 * Shows a project's members as a Voyager screen, using a ProjectMembersViewModel built from the
 * app graph. The screen collects the model's UI state and list-manager state, starts loading for
 * projectId once, and passes every MemberAddedEvent from the event bus into the model. User
 * actions either call the model or push and pop screens.
 */
package com.commit451.gitlab.project

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.adduser.AddUserScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MemberAddedEvent
import com.commit451.gitlab.user.UserScreen
import kotlinx.coroutines.flow.filterIsInstance

data class ProjectMembersScreen(val projectId: Long) : Screen {
    /**
     * The data class toString includes projectId, so each project gets its own key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        val model = viewModel<ProjectMembersViewModel> {
            appGraph.projectMembersViewModel
        }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by model.uiState.collectAsState()
        val listState by model.listManager.state.collectAsState()

        // Keyed on Unit, so recomposition does not rerun initialize; it runs again only if Content
        // re-enters composition.
        LaunchedEffect(Unit) {
            model.initialize(projectId)
        }
        // This collection is cancelled when Content leaves composition.
        LaunchedEffect(Unit) {
            EventBus.rawEvents()
                .filterIsInstance<MemberAddedEvent>()
                .collect { model.onMemberAdded(it.member) }
        }

        ProjectMembersScreenContent(
            uiState = uiState,
            listState = listState,
            onBack = { navigator.pop() },
            onRefresh = { model.load() },
            onLoadMore = { model.listManager.loadMore() },
            onMemberClick = { member -> navigator.push(UserScreen(member)) },
            onAddMember = { navigator.push(AddUserScreen(projectId)) },
            onMessageShown = { model.onMessageShown() }
        )
    }
}
