/*
 * Draws the milestone form from an AddMilestoneState and reports every user action through the
 * callbacks, keeping no form data of its own. The top bar title and the save button share one
 * label, chosen by whether state.milestone is set. The text fields mirror title and description,
 * and a button shows either the due date or a prompt. The date picker dialog is composed only
 * while state.showDatePicker is true. Its result goes back through onDateSelected, and the new
 * state then redraws the button.
 */
package com.commit451.gitlab.addmilestone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.action_edit
import zaltavex.composeapp.generated.resources.due_date
import zaltavex.composeapp.generated.resources.due_date_formatted

/**
 * Title, description and due date of a milestone being created or edited.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddMilestoneScreenContent(
    state: AddMilestoneState,
    onClose: () -> Unit,
    onSave: () -> Unit,
    onTitleChanged: (String) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onShowDatePicker: () -> Unit,
    onDateSelected: (Long?) -> Unit,
    onDismissDatePicker: () -> Unit,
) {
    // The label is resolved once here, so the title and the save button always read the same.
    val actionText = stringResource(if (state.milestone == null) Res.string.action_create else Res.string.action_edit)
    // The save button is disabled while state.isSaving, so it cannot be pressed again until the
    // request ends.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(actionText) },
                navigationIcon = {
                    IconButton(onClick = onClose, content = closeNavigationIcon)
                },
                actions = {
                    TextButton(onClick = onSave, enabled = !state.isSaving) {
                        Text(actionText)
                    }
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
            // isError and supportingText both follow titleError. When titleError is null,
            // supportingText is null as well, so no helper text is shown.
            OutlinedTextField(
                value = state.title,
                onValueChange = onTitleChanged,
                label = milestoneTitleHint,
                isError = state.titleError != null,
                supportingText = state.titleError?.let { error -> { Text(stringResource(error)) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.description,
                onValueChange = onDescriptionChanged,
                label = milestoneDescriptionHint,
                modifier = Modifier.fillMaxWidth(),
            )
            TextButton(onClick = onShowDatePicker) {
                // The value is read into a local once, so the null check and the formatting use
                // the same value.
                val dueDate = state.dueDateMillis
                Text(
                    if (dueDate != null) {
                        // formatDueDate is the same UTC "YYYY-MM-DD" formatter the view model uses
                        // when sending, so the button shows the date that will be saved.
                        stringResource(Res.string.due_date_formatted, formatDueDate(dueDate))
                    } else {
                        stringResource(Res.string.due_date)
                    }
                )
            }
            // The spinner sits under the fields only for the length of a save.
            if (state.isSaving) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
        }
    }

    // The picker state is remembered inside this branch, so it is dropped when the dialog leaves
    // composition. On the next open it is seeded again from dueDateMillis, so an abandoned pick is
    // not carried over.
    if (state.showDatePicker) {
        val datePickerState = rememberDatePickerState(initialSelectedDateMillis = state.dueDateMillis)
        // Confirming passes selectedDateMillis, which is null when no day is selected; the view
        // model stores that null and clears the due date. Dismissing, by the cancel button or by
        // tapping outside, only closes the dialog.
        DatePickerDialog(
            onDismissRequest = onDismissDatePicker,
            confirmButton = {
                TextButton(onClick = { onDateSelected(datePickerState.selectedDateMillis) }, content = okButtonText)
            },
            dismissButton = {
                TextButton(onClick = onDismissDatePicker, content = cancelButtonText)
            },
        ) {
            DatePicker(state = datePickerState)
        }
    }
}
