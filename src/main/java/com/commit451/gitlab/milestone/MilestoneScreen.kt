/*
 * Shows one milestone of one project, identified by the two ids it is built with. It takes a view
 * model from the app graph and starts it with those ids once. It then redraws from the view
 * model's collected state. Refresh, paging, close/reopen and message callbacks go straight to the
 * view model. Opening an issue, editing the milestone and adding an issue push new screens, but
 * only once the state holds the project (and the milestone, for editing).
 */
package com.commit451.gitlab.milestone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.commit451.gitlab.addissue.AddIssueScreen
import com.commit451.gitlab.addmilestone.AddMilestoneScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.issue.IssueScreen

data class MilestoneScreen(
    val projectId: Long,
    val milestoneId: Long,
) : Screen {

    /**
     * The data class toString includes both ids, so screens for different milestones get distinct
     * keys, while equal ids give equal keys.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The lambda only runs when no matching view model exists yet, so later recompositions
        // reuse the same instance.
        val viewModel = viewModel { appGraph.milestoneViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()
        // The Unit key makes this run once when the screen enters composition, not on every state
        // change.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, milestoneId)
        }
        MilestoneScreenContent(
            uiState = uiState,
            onNavigateBack = {
                navigator.pop()
            },
            onCloseClick = viewModel::closeOrOpenMilestone,
            onRefresh = viewModel::loadData,
            onLoadMore = viewModel::loadMore,
            onOpenIssueClick = { issue ->
                uiState.project?.let {
                    // While the project is still null, for example before loading finishes, these
                    // taps do nothing.
                    navigator.push(
                        IssueScreen(
                            projectId = it.id,
                            issueIid = issue.iid
                        )
                    )
                }
            },
            onEditMilestoneClick = {
                uiState.project?.let { project ->
                    uiState.milestone?.let { milestone ->
                        navigator.push(
                            AddMilestoneScreen(
                                projectId = project.id,
                                milestoneId = milestone.id
                            )
                        )
                    }
                }
            },
            onAddClick = {
                uiState.project?.let {
                    navigator.push(AddIssueScreen(it.id))
                }
            },
            onMessageShown = viewModel::onMessageShown
        )
    }
}
