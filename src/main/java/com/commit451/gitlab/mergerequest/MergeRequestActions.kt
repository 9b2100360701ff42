package com.commit451.gitlab.mergerequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.MergeRequestApprovals
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_approve
import zaltavex.composeapp.generated.resources.action_cancel_auto_merge
import zaltavex.composeapp.generated.resources.action_merge
import zaltavex.composeapp.generated.resources.action_merge_immediately
import zaltavex.composeapp.generated.resources.action_revoke_approval
import zaltavex.composeapp.generated.resources.action_set_auto_merge
import zaltavex.composeapp.generated.resources.approved_by
import zaltavex.composeapp.generated.resources.auto_merge_info
import zaltavex.composeapp.generated.resources.merge_conflicts_description
import zaltavex.composeapp.generated.resources.no_approvals

/**
 * Who has approved, and a button to approve or, once the current user is among the approvers, to
 * revoke. While a request is running the button gives way to a spinner.
 */
@Composable
fun ApprovalSection(
    approvals: MergeRequestApprovals?,
    currentUsername: String?,
    isApproving: Boolean,
    onApproveClick: () -> Unit,
    onUnapproveClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val approvers = approvals?.approvedBy.orEmpty().mapNotNull { it.user }
    val approvedByMe = currentUsername != null && approvers.any { it.username == currentUsername }
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (approvers.isEmpty()) {
                stringResource(Res.string.no_approvals)
            } else {
                stringResource(Res.string.approved_by, approvers.joinToString { it.name ?: it.username ?: "" })
            },
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        if (isApproving) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        } else if (approvedByMe) {
            OutlinedButton(onClick = onUnapproveClick) {
                Text(stringResource(Res.string.action_revoke_approval))
            }
        } else {
            Button(onClick = onApproveClick) {
                Text(stringResource(Res.string.action_approve))
            }
        }
    }
}

/**
 * Merge controls of an open merge request. With auto-merge set it says so and offers to cancel it
 * or merge at once; otherwise it offers to merge or to set auto-merge. A merge request with
 * conflicts shows only the conflict note.
 */
@Composable
fun MergeActionBar(
    request: MergeRequest,
    isMerging: Boolean,
    onSetAutoMergeClick: () -> Unit,
    onCancelAutoMergeClick: () -> Unit,
    onMergeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        when {
            request.hasMergeConflicts -> Text(
                text = stringResource(Res.string.merge_conflicts_description),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error,
            )
            isMerging -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            request.isAutoMergeEnabled -> {
                Text(
                    text = stringResource(Res.string.auto_merge_info),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onCancelAutoMergeClick) {
                        Text(stringResource(Res.string.action_cancel_auto_merge))
                    }
                    Button(onClick = onMergeClick) {
                        Text(stringResource(Res.string.action_merge_immediately))
                    }
                }
            }
            else -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onMergeClick) {
                    Text(stringResource(Res.string.action_merge))
                }
                OutlinedButton(onClick = onSetAutoMergeClick) {
                    Text(stringResource(Res.string.action_set_auto_merge))
                }
            }
        }
    }
}

/**
 * A card stating the merge request's final state, e.g. merged or closed, in the given colour.
 */
@Composable
fun MergeStatusBanner(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.12f)),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleSmall,
            color = color,
        )
    }
}
