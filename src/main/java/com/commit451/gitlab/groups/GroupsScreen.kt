package com.commit451.gitlab.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.ReloadDataEvent
import com.commit451.gitlab.group.GroupScreen
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen

import kotlinx.coroutines.flow.filter

class GroupsScreen : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        val viewModel = viewModel { appGraph.groupsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, so this runs once per entry into composition. Each ReloadDataEvent
        // reloads groups until the screen leaves composition.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "groups"
            EventBus.rawEvents()
                .filter { it is ReloadDataEvent }
                .collect { viewModel.loadGroups() }
        }

        // Handle navigation events
        LaunchedEffect(Unit) {
            // A GroupsScreen event returns early, so this screen never pushes or replaces itself.
            NavigationEvent.events.collect { screen ->
                if (screen is GroupsScreen) return@collect
                when {
                    screen is AboutScreen || screen is UserScreen ||
                    screen is DebugScreen || screen is EnableDeepLinksScreen -> {
                        navigator.push(screen)
                    }
                    screen is LoginScreen -> {
                        // A closable login is pushed so closing it returns here. Otherwise it
                        // replaces the whole stack and back cannot reach this screen.
                        if (screen.showClose) {
                            navigator.push(screen)
                        } else {
                            navigator.replaceAll(screen)
                        }
                    }
                    else -> {
                        // Any screen not listed above becomes the new root, dropping this one.
                        navigator.replaceAll(screen)
                    }
                }
            }
        }

        GroupsScreenContent(
            state = state,
            onRefresh = viewModel::loadGroups,
            onLoadMore = viewModel::loadMore,
            onGroupClicked = { group ->
                navigator.push(GroupScreen(group))
            },
        )
    }
}
