/*
 * Builds the screen for creating or editing an issue in a project. A stateful Content talks to
 * AddIssueViewModel, and a stateless AddIssueScreenContent only draws AddIssueState and reports
 * taps through callbacks. Content starts the view model with the project id and optional issue id.
 * It also listens for labels returned from AddLabelScreen through NavigationResultHolder and shows
 * any snackbar message held in the state. Remembered local flags drive four dialogs: discard
 * changes, pick assignee, pick milestone and confirm label removal, and every pick or removal is
 * forwarded to the view model, which owns the form state.
 */
package com.commit451.gitlab.addissue

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.addlabel.AddLabelScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder
import zaltavex.composeapp.generated.resources.failed_to_create_issue
import zaltavex.composeapp.generated.resources.label_already_added
import zaltavex.composeapp.generated.resources.no_assignee
import zaltavex.composeapp.generated.resources.no_milestone
import zaltavex.composeapp.generated.resources.wait_for_project_to_load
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
 * Creates an issue, or edits the one with [issueIid].
 */
data class AddIssueScreen(
    val projectId: Long,
    val issueIid: Long? = null,
) : Screen {

    /**
     * Data class toString includes both constructor values, so AddIssueScreen(5) and
     * AddIssueScreen(5, 7) get different keys, while two screens with equal arguments share one.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when no AddIssueViewModel is stored yet for the current
        // owner; later recompositions get the same instance back.
        val viewModel: AddIssueViewModel = viewModel { graph.addIssueViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        val snackbarHostState = LocalSnackbarHostState.current
        // Strings are resolved here during composition because the click handlers and effects
        // below are not composable and cannot call stringResource themselves.
        val errorMessage = stringResource(Res.string.failed_to_create_issue)
        val alreadyAddedMessage = stringResource(Res.string.label_already_added)
        val waitMessage = stringResource(Res.string.wait_for_project_to_load)

        // These flags are screen-local UI state kept outside the view model; each one only decides
        // whether a dialog is shown.
        var showDiscardDialog by remember { mutableStateOf(false) }
        var showAssigneeDialog by remember { mutableStateOf(false) }
        var showMilestoneDialog by remember { mutableStateOf(false) }
        // A non-null label means the remove confirmation is open for that label; null means
        // closed.
        var labelToRemove by remember { mutableStateOf<Label?>(null) }

        // The Unit key makes this run once when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { viewModel.initialize(projectId, issueIid) }

        LaunchedEffect(Unit) {
            // Stays subscribed while Content is in composition; results other than LabelSelected
            // are ignored.
            NavigationResultHolder.results.collect { result ->
                if (result is NavigationResult.LabelSelected) {
                    // The message is handed over so the view model can report a duplicate label
                    // itself.
                    viewModel.addLabel(result.label, alreadyAddedMessage)
                }
            }
        }

        // Keyed on the message, so a new message cancels and restarts the effect, while
        // recomposing with the same message does not show it again.
        LaunchedEffect(state.snackbarMessage) {
            state.snackbarMessage?.let {
                // showSnackbar suspends until the snackbar goes away, so onMessageShown runs only
                // after the message was seen or dismissed.
                snackbarHostState.showSnackbar(it)
                viewModel.onMessageShown()
            }
        }

        val issue = state.issue
        // Compares every editable field with the loaded issue, or with an empty form when issue is
        // null. Example: on a new issue, typing title "a" makes "a" != "" true. Labels compare as
        // ordered name lists, so selected ["ui", "bug"] against stored ["bug", "ui"] still counts
        // as a change.
        val hasChanges = state.title != issue?.title.orEmpty() || state.description != issue?.description.orEmpty() ||
            state.isConfidential != (issue?.confidential ?: false) || state.selectedAssignee?.id != issue?.assignee?.id ||
            state.selectedMilestone?.id != issue?.milestone?.id || state.selectedLabels.map { it.name } != issue?.labels.orEmpty()
        // The system back asks the same question.
        BackHandler(enabled = hasChanges) { showDiscardDialog = true }

        // assigneeText falls back from name to username, then to the no-assignee text when both
        // are null.
        AddIssueScreenContent(
            state = state,
            assigneeText = state.selectedAssignee?.let { it.name ?: it.username }
                ?: stringResource(Res.string.no_assignee),
            milestoneText = state.selectedMilestone?.title ?: stringResource(Res.string.no_milestone),
            onBackClick = {
                // Changes are only dropped after a confirm.
                if (hasChanges) {
                    showDiscardDialog = true
                } else {
                    navigator.pop()
                }
            },
            onSaveClick = {
                if (state.project == null) {
                    // Without a loaded project the save is not attempted; the user is told to wait
                    // instead.
                    viewModel.showMessage(waitMessage)
                } else {
                    // The pop lambda is handed to save, and the view model decides when it runs.
                    viewModel.save(errorMessage) { navigator.pop() }
                }
            },
            onTitleChange = viewModel::onTitleChange,
            onDescriptionChange = viewModel::onDescriptionChange,
            onConfidentialChange = viewModel::onConfidentialChange,
            onAssigneeClick = { showAssigneeDialog = true },
            onMilestoneClick = { showMilestoneDialog = true },
            onAddLabelsClick = { navigator.push(AddLabelScreen(projectId)) },
            onRemoveLabelClick = { labelToRemove = it },
        )

        if (showDiscardDialog) {
            // Confirm hides the dialog and leaves the screen; dismiss or tapping outside only
            // hides it.
            AlertDialog(
                onDismissRequest = { showDiscardDialog = false },
                title = ComposableSingletonsAddIssueScreen.discardTitle,
                text = ComposableSingletonsAddIssueScreen.discardMessage,
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDiscardDialog = false
                            navigator.pop()
                        },
                        content = ComposableSingletonsAddIssueScreen.discardYesText,
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = { showDiscardDialog = false },
                        content = ComposableSingletonsAddIssueScreen.discardNoText,
                    )
                },
            )
        }

        if (showAssigneeDialog) {
            // The assignee dialog has only a list: it closes by a pick or by dismissing, since its
            // confirm button slot is filled from ComposableSingletonsAddIssueScreen.
            val noAssignee = stringResource(Res.string.no_assignee)
            AlertDialog(
                onDismissRequest = { showAssigneeDialog = false },
                confirmButton = ComposableSingletonsAddIssueScreen.emptyAssigneeConfirmButton,
                title = ComposableSingletonsAddIssueScreen.assigneeDialogTitle,
                text = {
                    ChoiceList(
                        choices = listOf<Pair<String, () -> Unit>>(noAssignee to { viewModel.selectAssignee(null) }) +
                            state.members.map { user ->
                                (user.name ?: user.username.orEmpty()) to { viewModel.selectAssignee(user) }
                            },
                        onChosen = { showAssigneeDialog = false },
                    )
                },
            )
        }

        if (showMilestoneDialog) {
            val noMilestone = stringResource(Res.string.no_milestone)
            AlertDialog(
                onDismissRequest = { showMilestoneDialog = false },
                confirmButton = ComposableSingletonsAddIssueScreen.emptyMilestoneConfirmButton,
                title = ComposableSingletonsAddIssueScreen.milestoneDialogTitle,
                text = {
                    ChoiceList(
                        choices = listOf<Pair<String, () -> Unit>>(noMilestone to { viewModel.selectMilestone(null) }) +
                            state.milestones.map { milestone ->
                                milestone.title.orEmpty() to { viewModel.selectMilestone(milestone) }
                            },
                        onChosen = { showMilestoneDialog = false },
                    )
                },
            )
        }

        // Tapping a label chip only opens this confirmation; the label is removed from the view
        // model only after confirming.
        labelToRemove?.let { label ->
            AlertDialog(
                onDismissRequest = { labelToRemove = null },
                title = ComposableSingletonsAddIssueScreen.removeLabelTitle,
                text = ComposableSingletonsAddIssueScreen.removeLabelMessage,
                confirmButton = {
                    TextButton(
                        onClick = {
                            labelToRemove = null
                            viewModel.removeLabel(label)
                        },
                        content = ComposableSingletonsAddIssueScreen.removeLabelYesText,
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = { labelToRemove = null },
                        content = ComposableSingletonsAddIssueScreen.removeLabelNoText,
                    )
                },
            )
        }
    }
}

/**
 * One tappable row per choice; a tap runs the choice, then [onChosen].
 */
@Composable
private fun ChoiceList(
    choices: List<Pair<String, () -> Unit>>,
    onChosen: () -> Unit,
) {
    // Rows are laid out lazily, so long member or milestone lists inside the dialog only compose
    // what is visible.
    LazyColumn {
        items(choices) { (text, onClick) ->
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onClick()
                        onChosen()
                    }
                    .padding(vertical = 12.dp),
            )
        }
    }
}

/**
 * Draws the whole form from state with no logic of its own beyond choosing texts and spinners;
 * every change goes back out through the callbacks.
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
    // A null issue means create mode, so both the title and the save button read as create.
    val actionText = if (state.issue == null) {
        stringResource(Res.string.action_create)
    } else {
        stringResource(Res.string.action_edit)
    }

    // The outer Box lets the saving overlay below stack on top of the Scaffold.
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
                // The error flag and the supporting text both come from titleError, which is a
                // string resource resolved here.
                OutlinedTextField(
                    value = state.title,
                    onValueChange = onTitleChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(Res.string.title_hint)) },
                    isError = state.titleError != null,
                    supportingText = {
                        val titleError = state.titleError
                        if (titleError != null) {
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

                // While assignees load, the row shows a spinner in place of its button, so the
                // picker cannot be opened on an incomplete member list.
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
                    // While labels load, both the selected labels and the add button are hidden
                    // behind one spinner.
                    if (state.isLabelsLoading) {
                        CircularProgressIndicator()
                    } else {
                        if (state.selectedLabels.isEmpty()) {
                            Text(stringResource(Res.string.no_labels))
                        } else {
                            LabelsRow(
                                labels = state.selectedLabels,
                                onRemoveLabelClick = onRemoveLabelClick
                            )
                        }
                        // Opens AddLabelScreen through the caller; the chosen label comes back
                        // through the navigation result listener in Content.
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

                // Extra space under the last control so it does not sit flush against the bottom
                // edge when scrolled to the end.
                Spacer(Modifier.height(24.dp))
            }
        }

        // The 25% black overlay fills the whole screen over the form while saving, with a centered
        // spinner.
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

/**
 * Shows a caption above either a spinner or a tappable value, depending on isLoading.
 */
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
        if (isLoading) {
            // The width modifier sets the spinner size in place of the default.
            CircularProgressIndicator(modifier = Modifier.width(28.dp))
        } else {
            TextButton(onClick = onClick, shape = RoundedCornerShape(8.dp)) {
                Text(value)
            }
        }
    }
}

/**
 * Stacks one chip per label vertically. Tapping a chip passes that label to onRemoveLabelClick,
 * and a label with a null name shows an empty chip.
 */
@Composable
private fun LabelsRow(
    labels: List<Label>,
    onRemoveLabelClick: (Label) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        labels.forEach { label ->
            AssistChip(
                onClick = { onRemoveLabelClick(label) },
                label = { Text(label.name.orEmpty()) }
            )
        }
    }
}
