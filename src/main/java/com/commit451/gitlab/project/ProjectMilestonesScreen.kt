/*
 * Shows a project's milestones as a paged list, with Open, Closed and All filter chips, a back
 * button and an add button. ProjectMilestonesScreen gets its view model from the app graph and
 * starts it with the project id. It reloads the view model whenever a MilestoneReloadEvent
 * arrives, and collects both the view model's UI state and its list manager's state. It hands
 * these, plus navigation callbacks, to ProjectMilestonesScreenContent, which holds no state of its
 * own. Chip taps go back through setMilestoneState, pull-to-refresh goes to load, and paging goes
 * to the list manager's loadMore.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.addmilestone.AddMilestoneScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MilestoneReloadEvent
import com.commit451.gitlab.milestone.MilestoneScreen
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.model.api.Milestone
import com.commit451.gitlab.util.PaginatedListState
import com.commit451.gitlab.util.relativeTimeSpanString
import kotlin.ranges.coerceAtLeast
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.due_date_formatted
import zaltavex.composeapp.generated.resources.ic_empty_milestones
import zaltavex.composeapp.generated.resources.no_milestones
import org.jetbrains.compose.resources.stringResource

/**
 * Paired by index with milestoneStateValues, so both arrays must keep the same length and order;
 * the chip at index i shows the name at i.
 */
private val milestoneStateNames = arrayOf("Open", "Closed", "All")
/**
 * These are the values sent to the view model, not the labels: the "Open" chip sends "active".
 */
private val milestoneStateValues = arrayOf("active", "closed", "all")

/** Milestones of a project, filtered by state. */
data class ProjectMilestonesScreen(val projectId: Long) : Screen {
    // A data class's toString includes projectId, so screens for different projects get different
    // keys, while two screens for the same project share one.
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when no view model of this type exists yet for the current
        // owner, so recomposition keeps the same instance.
        val viewModel = viewModel { graph.projectMilestonesViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        val listState by viewModel.listManager.state.collectAsState()

        // LaunchedEffect keyed on Unit runs once when the screen enters composition, not again on
        // recomposition, so initialize is called only once per visit.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }
        // A milestone added or changed on a screen above this one shows once this one is back.
        LaunchedEffect(Unit) {
            EventBus.on<MilestoneReloadEvent>(viewModel).collect { viewModel.load() }
        }

        ProjectMilestonesScreenContent(
            state = state,
            listState = listState,
            onBackClick = { navigator.pop() },
            onRefresh = viewModel::load,
            onLoadMore = viewModel.listManager::loadMore,
            onMilestoneClick = { milestone -> navigator.push(MilestoneScreen(projectId, milestone.id)) },
            onAddClick = { navigator.push(AddMilestoneScreen(projectId)) },
            onStateChanged = viewModel::setMilestoneState,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectMilestonesScreenContent(
    state: ProjectMilestonesState,
    listState: PaginatedListState<Milestone>,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onMilestoneClick: (Milestone) -> Unit,
    onAddClick: () -> Unit,
    onStateChanged: (String) -> Unit,
) {
    // indexOf gives -1 when the state holds a value not in milestoneStateValues; coerceAtLeast(0)
    // turns that into 0, so an unknown value such as "upcoming" highlights the Open chip.
    val selectedIndex = milestoneStateValues.indexOf(state.milestoneState).coerceAtLeast(0)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Milestones") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddClick) {
                Icon(Icons.Default.Add, contentDescription = "Add Milestone")
            }
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // State filter chips
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each chip's selection comes from selectedIndex, so a tap shows as selected only
                // after the view model reports the new state and this content recomposes.
                milestoneStateNames.forEachIndexed { index, label ->
                    FilterChip(
                        selected = selectedIndex == index,
                        onClick = { onStateChanged(milestoneStateValues[index]) },
                        label = { Text(label) },
                    )
                }
            }

            // Items, loading flags and nextPageUrl all come from the list manager's state; the
            // list's weight(1f) makes it fill the height left below the chips. Each row is keyed
            // by milestone id.
            PaginatedList(
                items = listState.items,
                isLoading = listState.isLoading,
                isLoadingMore = listState.isLoadingMore,
                nextPageUrl = listState.nextPageUrl,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                emptyMessageResId = Res.string.no_milestones,
                itemKey = { it.id },
                modifier = Modifier.fillMaxWidth().weight(1f),
                emptyIconRes = Res.drawable.ic_empty_milestones,
            ) { milestone ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onMilestoneClick(milestone) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) makes the text column take all of the row's width.
                    Column(modifier = Modifier.weight(1f)) {
                        // A null title shows as empty text, and long titles are cut at two lines
                        // with an ellipsis.
                        Text(
                            text = milestone.title ?: "",
                            style = MaterialTheme.typography.bodyLarge,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The spacer and the due-date line appear only when dueDate is set; the
                        // date goes through relativeTimeSpanString and is inserted into the
                        // due_date_formatted string.
                        if (milestone.dueDate != null) {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = stringResource(Res.string.due_date_formatted, relativeTimeSpanString(milestone.dueDate)),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
                // The divider sits inside each item's content, so every milestone, the last one
                // included, is followed by a divider.
                HorizontalDivider()
            }
        }
    }
}
