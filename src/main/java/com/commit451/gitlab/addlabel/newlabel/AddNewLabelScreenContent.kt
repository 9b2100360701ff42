/*
 * A stateless form for a new label: a top bar with a close button and a create action, then title
 * and description fields and a colour row. Edits, saving and the colour choice are all reported
 * through callbacks. The view reflects AddNewLabelState, including the title error, the chosen
 * colour and whether a save is running. Fixed pieces of content, such as the close icon and the
 * field labels, come from ComposableSingletonsAddNewLabelScreen.
 */
package com.commit451.gitlab.addlabel.newlabel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_new_label_color

/**
 * Title, description and colour of a new label. The colour dialog is the caller's.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddNewLabelScreenContent(
    state: AddNewLabelState,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onTitleChanged: (String) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onColorPickerRequested: () -> Unit,
) {
    // The bar has an empty title and only the close and create controls; create is disabled while
    // isSaving is true, so it cannot be sent twice at once.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsAddNewLabelScreen.closeIcon)
                },
                actions = {
                    TextButton(
                        onClick = onSave,
                        enabled = !state.isSaving,
                        content = ComposableSingletonsAddNewLabelScreen.createButtonText,
                    )
                },
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The field is marked as an error and shows the error text only while titleError is
            // set; with a null error, no supporting text is passed at all.
            OutlinedTextField(
                value = state.title,
                onValueChange = onTitleChanged,
                label = ComposableSingletonsAddNewLabelScreen.titleText,
                isError = state.titleError != null,
                supportingText = state.titleError?.let { error -> { Text(stringResource(error)) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.description,
                onValueChange = onDescriptionChanged,
                label = ComposableSingletonsAddNewLabelScreen.descriptionText,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(stringResource(Res.string.add_new_label_color))
                val color = state.color
                // No swatch is drawn until a colour is chosen; the choose button is always shown.
                if (color != null) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(Color(color))
                    )
                }
                // Only asks the caller to show a picker; the chosen colour comes back through
                // state.color.
                TextButton(onClick = onColorPickerRequested) {
                    ComposableSingletonsAddNewLabelScreen.chooseColorText()
                }
            }
            // The spinner appears below the fields while saving; the fields themselves stay
            // editable.
            if (state.isSaving) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
        }
    }
}
