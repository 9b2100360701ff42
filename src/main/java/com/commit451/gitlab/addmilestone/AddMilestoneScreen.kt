/*
 * Shows the milestone form as a navigation screen by feeding a view model's state and handlers
 * into AddMilestoneScreenContent. The view model is initialized once with the project id and
 * optional milestone id, and its state is collected so each change recomposes the form. Saving
 * calls submit with a localized failure text; on success a reload event is posted and the screen
 * pops.
 */
package com.commit451.gitlab.addmilestone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MilestoneReloadEvent
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.failed_to_create_milestone
import org.jetbrains.compose.resources.stringResource

data class AddMilestoneScreen(
    val projectId: Long,
    val milestoneId: Long? = null,
) : Screen {

    /**
     * A data class's toString includes projectId and milestoneId, so screens with different
     * arguments get distinct keys and equal arguments share one.
     */
    override val key = toString()

    @Composable
    override fun Content() {
        val accessor = LocalAppGraph.current
        val viewModel = viewModel {
            accessor.addMilestoneViewModel
        }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        val snackbarHostState = LocalSnackbarHostState.current
        // stringResource is composable, so the text is resolved here rather than inside the onSave
        // lambda.
        val errorMessage = stringResource(Res.string.failed_to_create_milestone)

        // Keyed on Unit, this runs when the screen enters composition, not on each recomposition.
        LaunchedEffect(Unit) { viewModel.initialize(projectId, milestoneId) }

        // showSnackbar suspends until the snackbar is gone, and then onMessageShown clears the
        // message. Once it is null, a later identical message changes the key again and is shown.
        LaunchedEffect(state.snackbarMessage) {
            state.snackbarMessage?.let {
                snackbarHostState.showSnackbar(it)
                viewModel.onMessageShown()
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            AddMilestoneScreenContent(
                state = state,
                onClose = { navigator.pop() },
                onSave = {
                    viewModel.submit(errorMessage) {
                        EventBus.post(MilestoneReloadEvent)
                        navigator.pop()
                    }
                },
                onTitleChanged = viewModel::onTitleChanged,
                onDescriptionChanged = viewModel::onDescriptionChanged,
                onShowDatePicker = viewModel::onShowDatePicker,
                onDateSelected = viewModel::onDateSelected,
                onDismissDatePicker = viewModel::onDismissDatePicker
            )
        }
    }
}
