/*
 * Shows a scrollable form for choosing which project events raise notifications and hands the
 * chosen NotificationPreferences back to the caller through onResult. One remembered preferences
 * object holds the whole form's state. Every checkbox and every section-wide toggle replaces that
 * object with a copy in which only its own fields are changed, and the new value recomposes the
 * form. Leaving by the back arrow or the Cancel button reports null. Only the primary button
 * reports the edited object, and each of the three exits then pops this screen off the navigator.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.zaltavex.shared.NotificationPreferences
import kotlin.collections.listOf
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_enable
import zaltavex.composeapp.generated.resources.action_save
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.cd_navigate_back
import zaltavex.composeapp.generated.resources.notification_info_device_only
import zaltavex.composeapp.generated.resources.notification_info_maintainer_webhook
import zaltavex.composeapp.generated.resources.notification_info_token_expiry
import zaltavex.composeapp.generated.resources.notification_select_events
import zaltavex.composeapp.generated.resources.notification_settings
import org.jetbrains.compose.resources.stringResource

/**
 * The constructor values decide the initial form and which optional parts appear:
 * existingPreferences seeds the state, isMaintainer and isFirstSubscriber gate the warning row,
 * and isEditMode picks the primary button's label. Because this is a data class, equals and
 * hashCode also compare onResult, and lambdas compare by reference, so two screens built with
 * different callbacks are never equal.
 */
data class NotificationSettingsScreen(
    val isMaintainer: Boolean,
    val isFirstSubscriber: Boolean,
    val existingPreferences: NotificationPreferences?,
    val isEditMode: Boolean = false,
    val onResult: (NotificationPreferences?) -> Unit,
) : Screen {
    /**
     * The opt-in covers the TopAppBar used below, which Material 3 marks as experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // currentOrThrow fails at composition time if no Voyager Navigator encloses this screen,
        // so the screen must always be shown through a navigator; the three exit handlers depend
        // on it for pop().
        val navigator = LocalNavigator.currentOrThrow

        // The remember block runs only on first composition, so the form starts from
        // existingPreferences (or a default-constructed object when that is null) and afterwards
        // holds only the user's edits. Each handler below assigns a new copy rather than mutating
        // fields, because the state holder only notices reassignment of the reference.
        var prefs by remember { mutableStateOf(existingPreferences ?: NotificationPreferences()) }

        // The Scaffold keeps the action buttons pinned in bottomBar while the event list scrolls
        // in the body, and it passes paddingValues so the body starts below the top bar and ends
        // above the bottom bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(Res.string.notification_settings)) },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                onResult(null)
                                navigator.pop()
                            },
                        ) {
                            // The back arrow behaves exactly like Cancel: the caller receives
                            // null, not the partly edited prefs, so any unsaved toggles are
                            // dropped.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.cd_navigate_back))
                        }
                    },
                )
            },
            bottomBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                ) {
                    // Both buttons use weight(1f), so they split the row's width evenly once the
                    // fixed 12.dp spacer is subtracted. Cancel reports null and then pops, in that
                    // order, so the callback runs while this screen is still on the stack.
                    OutlinedButton(
                        onClick = {
                            onResult(null)
                            navigator.pop()
                        },
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(stringResource(Res.string.cancel))
                    }
                    // The spacer has a fixed width and no weight, so it stays 12.dp however wide
                    // the row is.
                    Spacer(modifier = Modifier.width(12.dp))
                    // The primary action is the only path that returns a non-null result. It
                    // passes the current prefs snapshot, including every change made since the
                    // screen opened.
                    Button(
                        onClick = {
                            onResult(prefs)
                            navigator.pop()
                        },
                        modifier = Modifier.weight(1f),
                    ) {
                        // The label is the only thing isEditMode changes. With the default false
                        // the button reads as enable, with true it reads as save, and the click
                        // handler is the same in both cases.
                        Text(stringResource(if (isEditMode) Res.string.action_save else Res.string.action_enable))
                    }
                }
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
            ) {
                // In the Column's modifier chain, padding(paddingValues) comes before
                // verticalScroll, so the scrolling viewport sits inside the Scaffold's bars and
                // the horizontal 24.dp padding does not scroll away with the content.
                Spacer(modifier = Modifier.height(8.dp))

                // Info items
                BulletPoint(stringResource(Res.string.notification_info_device_only))
                Spacer(modifier = Modifier.height(12.dp))
                BulletPoint(stringResource(Res.string.notification_info_token_expiry))

                // The warning appears only when both flags are true. For example, a maintainer who
                // is not the first subscriber, or a first subscriber who is not a maintainer, sees
                // no warning row.
                if (isMaintainer && isFirstSubscriber) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // contentDescription is null because the error-coloured text beside the
                        // icon carries the whole message, so accessibility services announce only
                        // the text.
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.error,
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // The text has no weight or width limit, so in this Row it takes the width
                        // left after the 20.dp icon and the 12.dp spacer, and it wraps within
                        // that.
                        Text(
                            text = stringResource(Res.string.notification_info_maintainer_webhook),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                // Event selection
                Spacer(modifier = Modifier.height(20.dp))

                // This heading introduces the event list. Its bold weight is set directly on top
                // of the titleSmall style.
                Text(
                    text = stringResource(Res.string.notification_select_events),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Push
                EventCheckbox("Push", prefs.push) { prefs = prefs.copy(push = it) }
                // A divider follows every event entry except the last (vulnerability) section, so
                // the entries are separated but no line trails at the bottom. Push is a single
                // flag with no sub-events, so it uses a plain EventCheckbox rather than a
                // collapsible section.
                HorizontalDivider()

                // Tag
                CollapsibleEventSection(
                    parentLabel = "Tag push",
                    allChildren = listOf(prefs.tagCreated, prefs.tagDeleted),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            tagCreated = checked,
                            tagDeleted = checked,
                        )
                    },
                ) {
                    // Each sub-checkbox writes one field only. For example, ticking Created when
                    // both tag flags are false gives prefs.copy(tagCreated = true), and on the
                    // next composition allChildren for this section is rebuilt as [true, false].
                    SubEventCheckbox("Created", prefs.tagCreated) { prefs = prefs.copy(tagCreated = it) }
                    SubEventCheckbox("Deleted", prefs.tagDeleted) { prefs = prefs.copy(tagDeleted = it) }
                }
                HorizontalDivider()

                // Comments
                EventCheckbox("Comments", prefs.comments) { prefs = prefs.copy(comments = it) }
                HorizontalDivider()

                // Work item
                CollapsibleEventSection(
                    parentLabel = "Work item",
                    allChildren = listOf(
                        prefs.workItemCreated,
                        prefs.workItemClosed,
                        prefs.workItemReopened,
                        prefs.workItemUpdated,
                    ),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            workItemCreated = checked,
                            workItemClosed = checked,
                            workItemReopened = checked,
                            workItemUpdated = checked,
                        )
                    },
                ) {
                    // The four work item flags appear here in the same order as in allChildren and
                    // onToggleAll above. A new flag has to be added in all three places, or the
                    // section-wide toggle and the per-item checkboxes will disagree about which
                    // fields the section covers.
                    SubEventCheckbox("Created", prefs.workItemCreated) { prefs = prefs.copy(workItemCreated = it) }
                    SubEventCheckbox("Closed", prefs.workItemClosed) { prefs = prefs.copy(workItemClosed = it) }
                    SubEventCheckbox("Reopened", prefs.workItemReopened) { prefs = prefs.copy(workItemReopened = it) }
                    SubEventCheckbox("Updated", prefs.workItemUpdated) { prefs = prefs.copy(workItemUpdated = it) }
                }
                HorizontalDivider()

                // Merge request
                CollapsibleEventSection(
                    parentLabel = "Merge request",
                    allChildren = listOf(
                        prefs.mrCreated,
                        prefs.mrUpdated,
                        prefs.mrMerged,
                        prefs.mrClosed,
                        prefs.mrReopened,
                        prefs.mrApproved,
                    ),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            mrCreated = checked,
                            mrUpdated = checked,
                            mrMerged = checked,
                            mrClosed = checked,
                            mrReopened = checked,
                            mrApproved = checked,
                        )
                    },
                ) {
                    // The merge request section has six flags. A section-wide toggle with checked
                    // = false sets all six to false in one copy, so a single recomposition shows
                    // every sub-checkbox cleared together.
                    SubEventCheckbox("Created", prefs.mrCreated) { prefs = prefs.copy(mrCreated = it) }
                    SubEventCheckbox("Updated", prefs.mrUpdated) { prefs = prefs.copy(mrUpdated = it) }
                    SubEventCheckbox("Merged", prefs.mrMerged) { prefs = prefs.copy(mrMerged = it) }
                    SubEventCheckbox("Closed", prefs.mrClosed) { prefs = prefs.copy(mrClosed = it) }
                    SubEventCheckbox("Reopened", prefs.mrReopened) { prefs = prefs.copy(mrReopened = it) }
                    SubEventCheckbox("Approved", prefs.mrApproved) { prefs = prefs.copy(mrApproved = it) }
                }
                HorizontalDivider()

                // Jobs
                CollapsibleEventSection(
                    parentLabel = "Jobs",
                    allChildren = listOf(prefs.jobSuccess, prefs.jobFailed, prefs.jobCanceled),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            jobSuccess = checked,
                            jobFailed = checked,
                            jobCanceled = checked,
                        )
                    },
                ) {
                    // The job and pipeline sections both cover success, failed and canceled
                    // outcomes, but they write separate fields (job* here, pipeline* below), so
                    // choices in one section never affect the other.
                    SubEventCheckbox("Success", prefs.jobSuccess) { prefs = prefs.copy(jobSuccess = it) }
                    SubEventCheckbox("Failed", prefs.jobFailed) { prefs = prefs.copy(jobFailed = it) }
                    SubEventCheckbox("Canceled", prefs.jobCanceled) { prefs = prefs.copy(jobCanceled = it) }
                }
                HorizontalDivider()

                // Pipelines
                CollapsibleEventSection(
                    parentLabel = "Pipelines",
                    allChildren = listOf(prefs.pipelineSuccess, prefs.pipelineFailed, prefs.pipelineCanceled),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            pipelineSuccess = checked,
                            pipelineFailed = checked,
                            pipelineCanceled = checked,
                        )
                    },
                ) {
                    // Each handler copies from the current prefs and changes one field, so a
                    // toggle here keeps every choice made in earlier sections.
                    SubEventCheckbox("Success", prefs.pipelineSuccess) { prefs = prefs.copy(pipelineSuccess = it) }
                    SubEventCheckbox("Failed", prefs.pipelineFailed) { prefs = prefs.copy(pipelineFailed = it) }
                    SubEventCheckbox("Canceled", prefs.pipelineCanceled) { prefs = prefs.copy(pipelineCanceled = it) }
                }
                HorizontalDivider()

                // Wiki
                CollapsibleEventSection(
                    parentLabel = "Wiki",
                    allChildren = listOf(prefs.wikiCreated, prefs.wikiEdited, prefs.wikiDeleted),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            wikiCreated = checked,
                            wikiEdited = checked,
                            wikiDeleted = checked,
                        )
                    },
                ) {
                    // Wiki edits are stored in wikiEdited; the handlers name each field
                    // explicitly, so the visible label and the stored field are tied only by these
                    // calls.
                    SubEventCheckbox("Created", prefs.wikiCreated) { prefs = prefs.copy(wikiCreated = it) }
                    SubEventCheckbox("Edited", prefs.wikiEdited) { prefs = prefs.copy(wikiEdited = it) }
                    SubEventCheckbox("Deleted", prefs.wikiDeleted) { prefs = prefs.copy(wikiDeleted = it) }
                }
                HorizontalDivider()

                // Deployment
                CollapsibleEventSection(
                    parentLabel = "Deployment",
                    allChildren = listOf(
                        prefs.deploymentStart,
                        prefs.deploymentFinish,
                        prefs.deploymentFailed,
                        prefs.deploymentCanceled,
                    ),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            deploymentStart = checked,
                            deploymentFinish = checked,
                            deploymentFailed = checked,
                            deploymentCanceled = checked,
                        )
                    },
                ) {
                    // Of the four deployment flags, the third label is "Fails" while the field it
                    // writes is deploymentFailed. Lookups should use the field names, not the
                    // labels.
                    SubEventCheckbox("Start", prefs.deploymentStart) { prefs = prefs.copy(deploymentStart = it) }
                    SubEventCheckbox("Finish", prefs.deploymentFinish) { prefs = prefs.copy(deploymentFinish = it) }
                    SubEventCheckbox("Fails", prefs.deploymentFailed) { prefs = prefs.copy(deploymentFailed = it) }
                    SubEventCheckbox("Canceled", prefs.deploymentCanceled) {
                        prefs = prefs.copy(deploymentCanceled = it)
                    }
                }
                HorizontalDivider()

                // Feature flag
                CollapsibleEventSection(
                    parentLabel = "Feature flag",
                    allChildren = listOf(prefs.featureFlagOn, prefs.featureFlagOff),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            featureFlagOn = checked,
                            featureFlagOff = checked,
                        )
                    },
                ) {
                    // The two feature flag entries are independent, so both On and Off can be
                    // enabled or cleared at the same time.
                    SubEventCheckbox("On", prefs.featureFlagOn) { prefs = prefs.copy(featureFlagOn = it) }
                    SubEventCheckbox("Off", prefs.featureFlagOff) { prefs = prefs.copy(featureFlagOff = it) }
                }
                HorizontalDivider()

                // Release events
                CollapsibleEventSection(
                    parentLabel = "Release events",
                    allChildren = listOf(prefs.releaseCreated, prefs.releaseUpdated, prefs.releaseDeleted),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            releaseCreated = checked,
                            releaseUpdated = checked,
                            releaseDeleted = checked,
                        )
                    },
                ) {
                    // Release flags follow the same pattern as the other sections: allChildren
                    // lists the current values so the collapsible header gets fresh values on
                    // every recomposition.
                    SubEventCheckbox("Created", prefs.releaseCreated) { prefs = prefs.copy(releaseCreated = it) }
                    SubEventCheckbox("Updated", prefs.releaseUpdated) { prefs = prefs.copy(releaseUpdated = it) }
                    SubEventCheckbox("Deleted", prefs.releaseDeleted) { prefs = prefs.copy(releaseDeleted = it) }
                }
                HorizontalDivider()

                // Milestone events
                CollapsibleEventSection(
                    parentLabel = "Milestone events",
                    allChildren = listOf(
                        prefs.milestoneCreated,
                        prefs.milestoneClosed,
                        prefs.milestoneReopened,
                        prefs.milestoneDeleted,
                    ),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            milestoneCreated = checked,
                            milestoneClosed = checked,
                            milestoneReopened = checked,
                            milestoneDeleted = checked,
                        )
                    },
                ) {
                    // The milestone Reopened and Deleted handlers use block bodies only to fit the
                    // line; they perform the same single-field copy as their siblings.
                    SubEventCheckbox("Created", prefs.milestoneCreated) { prefs = prefs.copy(milestoneCreated = it) }
                    SubEventCheckbox("Closed", prefs.milestoneClosed) { prefs = prefs.copy(milestoneClosed = it) }
                    SubEventCheckbox("Reopened", prefs.milestoneReopened) {
                        prefs = prefs.copy(milestoneReopened = it)
                    }
                    SubEventCheckbox("Deleted", prefs.milestoneDeleted) {
                        prefs = prefs.copy(milestoneDeleted = it)
                    }
                }
                HorizontalDivider()

                // Emoji events
                EventCheckbox("Emoji events", prefs.emoji) { prefs = prefs.copy(emoji = it) }
                // Emoji events, like Push and Comments, is stored as one boolean, so toggling it
                // changes prefs.emoji alone.
                HorizontalDivider()

                // Resource access token events
                EventCheckbox("Resource access token events", prefs.resourceAccessToken) {
                    // A single flag covers resource access token events; there are no sub-events
                    // to group under a collapsible section.
                    prefs = prefs.copy(resourceAccessToken = it)
                }
                HorizontalDivider()

                // Vulnerability events
                CollapsibleEventSection(
                    parentLabel = "Vulnerability events",
                    allChildren = listOf(prefs.vulnerabilityCreated, prefs.vulnerabilityUpdated),
                    onToggleAll = { checked ->
                        prefs = prefs.copy(
                            vulnerabilityCreated = checked,
                            vulnerabilityUpdated = checked,
                        )
                    },
                ) {
                    // Vulnerability events are the last section. Its Created and Updated handlers
                    // write only vulnerabilityCreated and vulnerabilityUpdated, matching the two
                    // values in allChildren.
                    SubEventCheckbox("Created", prefs.vulnerabilityCreated) {
                        prefs = prefs.copy(vulnerabilityCreated = it)
                    }
                    SubEventCheckbox("Updated", prefs.vulnerabilityUpdated) {
                        prefs = prefs.copy(vulnerabilityUpdated = it)
                    }
                }

                // The trailing spacer leaves 16.dp of space under the last section inside the
                // scroll area, so it does not end flush against the Scaffold's bottom bar padding
                // when scrolled to the end.
                Spacer(modifier = Modifier.height(16.dp))

            }
        }
    }
}
