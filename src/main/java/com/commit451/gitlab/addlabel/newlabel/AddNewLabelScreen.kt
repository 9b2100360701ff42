/*
 * Shows a form for creating a label in one GitLab project and hands the created label back to the
 * previous screen. The screen reads its state from AddNewLabelViewModel and sends title,
 * description, color and save actions to it. When the state carries a message resource, the screen
 * shows it in a snackbar and then tells the model it was consumed. When the state carries a
 * created label, the screen publishes it through NavigationResultHolder and pops itself. A local
 * flag opens a dialog that lets the user pick a color from a fixed palette.
 */
package com.commit451.gitlab.addlabel.newlabel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder
import org.jetbrains.compose.resources.stringResource

data class AddNewLabelScreen(
    /**
     * The GitLab project to create the new label in.
     */
    val projectId: Long,
) : Screen {
    /**
     * The data class toString includes projectId, so screens for different projects get distinct
     * keys, and two screens for the same project share one key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when the owner has no AddNewLabelViewModel stored yet;
        // otherwise the existing instance is reused.
        val model = viewModel<AddNewLabelViewModel> { graph.addNewLabelViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by model.uiState.collectAsState()
        val snackbarHostState = LocalSnackbarHostState.current
        // The remember state is not saved across activity recreation, so an open color dialog
        // closes after a configuration change.
        val colorPickerShown = remember { mutableStateOf(false) }

        // The resource is resolved here because stringResource is composable and cannot be called
        // inside LaunchedEffect.
        val message = state.messageResId?.let { messageRes -> stringResource(messageRes) }
        // The effect is keyed on the resolved text. showSnackbar suspends until the snackbar is
        // dismissed or times out, so onErrorConsumed is only called after it has gone.
        LaunchedEffect(message) {
            if (message != null) {
                snackbarHostState.showSnackbar(message)
                model.onErrorConsumed()
            }
        }

        // The effect is keyed on the created label, so it runs once for each new value. The result
        // is emitted before pop so that it is already available when the previous screen resumes.
        LaunchedEffect(state.createdLabel) {
            val newLabel = state.createdLabel
            if (newLabel != null) {
                NavigationResultHolder.emit(NavigationResult.NewLabelCreated(newLabel))
                navigator.pop()
            }
        }

        Box(Modifier.fillMaxSize()) {
            AddNewLabelScreenContent(
                state = state,
                onBack = { navigator.pop() },
                onSave = { model.createLabel(projectId) },
                onTitleChanged = model::onTitleChanged,
                onDescriptionChanged = model::onDescriptionChanged,
                onColorPickerRequested = { colorPickerShown.value = true },
            )
        }

        // The dialog is composed only while the flag is true. Dismissing the dialog, pressing
        // Cancel or picking a color all clear the flag.
        if (colorPickerShown.value) {
            AlertDialog(
                onDismissRequest = { colorPickerShown.value = false },
                confirmButton = {
                    TextButton(onClick = { colorPickerShown.value = false }) {
                        // The only button closes the dialog and leaves the current color
                        // unchanged.
                        Text("Cancel")
                    }
                },
                title = {
                    Text("Choose color")
                },
                text = {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(6),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Picking a color applies it and closes the dialog
                        items(PRESET_COLORS) { color ->
                            Box(
                                Modifier
                                    .padding(4.dp)
                                    .size(40.dp)
                                    .clip(CircleShape)
                                    .background(Color(color))
                                    .clickable {
                                        // The model is updated first, and then the flag is
                                        // cleared, which removes the dialog on the next
                                        // recomposition.
                                        model.onColorSelected(color)
                                        colorPickerShown.value = false
                                    }
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * The palette holds 18 colors, so the six-column grid shows three full rows. Each entry is a
     * Long ARGB literal with full alpha. Calling toInt keeps its 32 bits, which makes the value a
     * negative Int, and that is the packed form Color(Int) expects.
     */
    companion object {
        /** Fixed palette of label colors offered in the color picker dialog. */
        private val PRESET_COLORS = listOf(
            0xFFE51C23.toInt(), // red
            0xFFE91E63.toInt(), // pink
            0xFF9C27B0.toInt(), // purple
            0xFF673AB7.toInt(), // deep purple
            0xFF3F51B5.toInt(), // indigo
            0xFF5677FC.toInt(), // blue
            0xFF03A9F4.toInt(), // light blue
            0xFF00BCD4.toInt(), // cyan
            0xFF009688.toInt(), // teal
            0xFF259B24.toInt(), // green
            0xFF8BC34A.toInt(), // light green
            0xFFCDDC39.toInt(), // lime
            0xFFFFEB3B.toInt(), // yellow
            0xFFFFC107.toInt(), // amber
            0xFFFF9800.toInt(), // orange
            0xFFFF5722.toInt(), // deep orange
            0xFF795548.toInt(), // brown
            0xFF607D8B.toInt(), // blue grey
        )
    }
}
