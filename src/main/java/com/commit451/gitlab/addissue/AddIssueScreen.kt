package com.commit451.gitlab.addissue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.api.Label
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.cd_navigate_back
import zaltavex.composeapp.generated.resources.select
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.action_edit
import zaltavex.composeapp.generated.resources.add_labels
import zaltavex.composeapp.generated.resources.assignee
import zaltavex.composeapp.generated.resources.confidential_message
import zaltavex.composeapp.generated.resources.description_hint
import zaltavex.composeapp.generated.resources.labels
import zaltavex.composeapp.generated.resources.milestone
import zaltavex.composeapp.generated.resources.no_labels
import zaltavex.composeapp.generated.resources.title_hint
import org.jetbrains.compose.resources.stringResource

/**
 * All form values come from state, and every edit is reported through a callback. Nothing here
 * holds its own copy of the input, so the caller must feed updated state back for a change to
 * show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddIssueScreenContent(
    state: AddIssueState,
    assigneeText: String,
    milestoneText: String,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    onTitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onConfidentialChange: (Boolean) -> Unit,
    onAssigneeClick: () -> Unit,
    onMilestoneClick: () -> Unit,
    onAddLabelsClick: () -> Unit,
    onRemoveLabelClick: (Label) -> Unit
) {
    // A null issue means a new issue is being created. The same text serves as both the bar title
    // and the save button label, so the two always agree.
    val actionText = if (state.issue == null) {
        stringResource(Res.string.action_create)
    } else {
        stringResource(Res.string.action_edit)
    }

    // The Box lets the saving overlay below draw over the whole Scaffold, top bar included,
    // instead of only over the form.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(actionText) },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(Res.string.cd_navigate_back)
                            )
                        }
                    },
                    actions = {
                        TextButton(
                            onClick = onSaveClick,
                            enabled = !state.isSaving
                        ) {
                            Text(actionText)
                        }
                    }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedTextField(
                    value = state.title,
                    onValueChange = onTitleChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(Res.string.title_hint)) },
                    isError = state.titleError != null,
                    supportingText = {
                        val titleError = state.titleError
                        if (titleError != null) {
                            // titleError is copied to a local above so the null check smart-casts.
                            // It holds a string resource, not display text.
                            Text(stringResource(titleError))
                        }
                    }
                )

                OutlinedTextField(
                    value = state.description,
                    onValueChange = onDescriptionChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    label = { Text(stringResource(Res.string.description_hint)) }
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = state.isConfidential,
                        onCheckedChange = onConfidentialChange
                    )
                    Text(stringResource(Res.string.confidential_message))
                }

                // assigneeText and milestoneText come in already resolved from the caller. This
                // screen never reads the selected assignee or milestone itself.
                SelectionRow(
                    label = stringResource(Res.string.assignee),
                    value = assigneeText,
                    isLoading = state.isAssigneesLoading,
                    onClick = onAssigneeClick
                )

                SelectionRow(
                    label = stringResource(Res.string.milestone),
                    value = milestoneText,
                    isLoading = state.isMilestonesLoading,
                    onClick = onMilestoneClick
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(stringResource(Res.string.labels))
                    // While labels load, both the chips and the choose button are hidden, so
                    // labels cannot be added or removed until loading ends.
                    if (state.isLabelsLoading) {
                        CircularProgressIndicator()
                    } else {
                        // An empty selection shows placeholder text, but the choose button still
                        // appears below it.
                        if (state.selectedLabels.isEmpty()) {
                            Text(stringResource(Res.string.no_labels))
                        } else {
                            LabelsRow(
                                labels = state.selectedLabels,
                                onRemoveLabelClick = onRemoveLabelClick
                            )
                        }
                        TextButton(onClick = onAddLabelsClick) {
                            Icon(
                                imageVector = Icons.Filled.Add,
                                contentDescription = stringResource(Res.string.add_labels)
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(stringResource(Res.string.select))
                        }
                    }
                }

                // Leaves room under the last control when the form is scrolled to the end.
                Spacer(Modifier.height(24.dp))
            }
        }

        // This overlay only dims the screen and shows a spinner. Repeat saves are stopped by the
        // save button's enabled flag, which is false while isSaving is true.
        if (state.isSaving) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

@Composable
private fun SelectionRow(
    label: String,
    value: String,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(label)
        // While loading, the spinner replaces the button, so the selection cannot be opened until
        // its data arrives.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.width(28.dp))
        } else {
            TextButton(onClick = onClick, shape = RoundedCornerShape(8.dp)) {
                Text(value)
            }
        }
    }
}

@Composable
private fun LabelsRow(
    labels: List<Label>,
    onRemoveLabelClick: (Label) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Tapping a chip removes that label. The chips stack vertically, one per selected label,
        // in list order.
        labels.forEach { label ->
            AssistChip(
                onClick = { onRemoveLabelClick(label) },
                label = { Text(label.name.orEmpty()) }
            )
        }
    }
}
