/*
 * Shows a project's labels so one can be picked, using AddLabelViewModel from the app graph. On
 * first composition it asks the view model to load labels for projectId and collects
 * NavigationResultHolder results, passing NewLabelCreated labels to the view model. Tapping a
 * label emits LabelSelected and pops back, while the new-label action pushes AddNewLabelScreen for
 * the same project.
 */
package com.commit451.gitlab.addlabel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.addlabel.newlabel.AddNewLabelScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder

data class AddLabelScreen(val projectId: Long) : Screen {

    // Screens with the same project share a key
    override val key: ScreenKey = toString()

    @Composable
    override fun Content() {
        val currentGraph = LocalAppGraph.current
        // The factory lambda runs only when no view model is stored for this screen yet, so
        // recompositions reuse one instance.
        val viewModel: AddLabelViewModel = viewModel {
            currentGraph.addLabelViewModel
        }
        val navigator = LocalNavigator.currentOrThrow
        val uiState = viewModel.uiState.collectAsState()
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }
        // Runs alongside the load above and collects for as long as this content is composed,
        // ignoring every result except NewLabelCreated.
        LaunchedEffect(Unit) {
            NavigationResultHolder.results.collect {
                if (it is NavigationResult.NewLabelCreated) {
                    viewModel.onNewLabelCreated(it.label)
                }
            }
        }
        AddLabelScreenContent(
            state = uiState.value,
            onBackClick = { navigator.pop() },
            onNewLabelClick = {
                navigator.push(AddNewLabelScreen(projectId = projectId))
            },
            onLabelClick = { label ->
                NavigationResultHolder.emit(NavigationResult.LabelSelected(label = label))
                navigator.pop()
            },
            onRetryClick = viewModel::onRetry
        )
    }
}
