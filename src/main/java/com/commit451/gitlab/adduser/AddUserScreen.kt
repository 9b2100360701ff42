package com.commit451.gitlab.adduser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MemberAddedEvent
import com.commit451.gitlab.model.api.Group

/**
 * Both targets default to "none": projectId -1 and group null. The screen passes both to addMember
 * unchanged.
 */
data class AddUserScreen(
    @Suppress("ktlint:standard:no-empty-first-line-in-class-body")
    val projectId: Long = -1,
    val group: Group? = null,
) : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The initializer runs only when no AddUserViewModel is stored yet, so recomposition keeps
        // the same instance.
        val viewModel = viewModel<AddUserViewModel>(initializer = { appGraph.addUserViewModel })
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        AddUserScreenContent(
            state = state,
            onNavigateBack = {
                navigator.pop()
            },
            onQueryChanged = viewModel::onQueryChanged,
            onSearch = viewModel::searchUsers,
            onClearError = { viewModel.onQueryChanged("") },
            onSelectUser = viewModel::selectUser,
            onAddUserWithAccessLevel = { accessLevel ->
                viewModel.addMember(projectId = projectId, group = group, accessLevel = accessLevel) { user ->
                    EventBus.post(MemberAddedEvent(user))
                    // The member event is posted before popping, while this screen is still on the
                    // stack.
                    navigator.pop()
                }
            },
            onDismissDialog = viewModel::dismissDialog,
            onSnackbarConsumed = viewModel::onSnackbarConsumed
        )
    }

    /**
     * The data class toString includes projectId and group, so screens for the same target share a
     * key.
     */
    override val key: ScreenKey = toString()
}
