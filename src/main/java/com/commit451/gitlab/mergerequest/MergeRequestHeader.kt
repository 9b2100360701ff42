/*
 * Renders the top of a merge request screen as one column: an author line, then optional pipeline,
 * description, milestone, labels, reviewers and assignee sections, in that fixed order. Each
 * optional section appears only when its data is non-null, and lists and the description must also
 * be non-empty. Each section brings its own leading spacer, so a missing one leaves no gap. The
 * pipeline row is the only interactive element: it hands the pipeline id to onPipelineClick and
 * leaves the response to the caller.
 */
package com.commit451.gitlab.mergerequest

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.GitLabMarkdown
import com.commit451.gitlab.composable.StatusBadge
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.util.relativeTimeSpanString

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.assignee
import zaltavex.composeapp.generated.resources.created_merge_request
import zaltavex.composeapp.generated.resources.labels
import zaltavex.composeapp.generated.resources.milestone
import zaltavex.composeapp.generated.resources.pipeline_number
import zaltavex.composeapp.generated.resources.reviewers

import org.jetbrains.compose.resources.stringResource

/**
 * Stateless; everything shown comes from mergeRequest and project, so a new merge request value
 * recomposes the whole header.
 */
@Composable
fun MergeRequestHeader(
    mergeRequest: MergeRequest,
    project: Project,
    onPipelineClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes only on this outer column. Every inner row and text sets its own
    // 16.dp horizontal padding instead.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header section
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
        ) {
            // The header row has top padding but no bottom padding, so the gap below it comes from
            // the next section's spacer.
            AvatarImage(mergeRequest.author)
            Spacer(modifier = Modifier.width(12.dp))

            Column {
                // buildString is inline, so the composable stringResource call inside it still
                // runs in composable scope.
                val createdText = buildString {
                    // With no author, the name part is empty and the line starts with the
                    // separating space.
                    append(mergeRequest.author?.name ?: "")
                    append(" ")
                    append(stringResource(Res.string.created_merge_request))
                    // The time part, including its leading space, is added only when createdAt
                    // exists. For example, a missing date yields "name created_merge_request-text"
                    // with no trailing space.
                    mergeRequest.createdAt?.let {
                        append(" ")
                        append(relativeTimeSpanString(it))
                    }
                }
                Text(
                    text = createdText,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Pipeline section
        mergeRequest.headPipeline?.let { pipeline ->
            Spacer(modifier = Modifier.height(12.dp))
            // clickable comes before padding, so the touch target includes the 16/8.dp padding and
            // spans the full width from fillMaxWidth.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPipelineClick(pipeline.id) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // The badge is driven only by pipeline.status; the id is used for the label and
                // the click.
                StatusBadge(status = pipeline.status)
                // weight(1f) takes the leftover width, which pushes the arrow icon to the row's
                // far end.
                Text(
                    text = stringResource(Res.string.pipeline_number, pipeline.id),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // contentDescription is null, so accessibility services skip the icon; the text
                // beside it already names the pipeline.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The divider is inside the let, so it appears only under a pipeline row.
            HorizontalDivider()
        }

        // Description section
        if (!mergeRequest.description.isNullOrEmpty()) {
            // Blank text that is not empty, such as a single space, still passes the isNullOrEmpty
            // check and renders this section.
            Spacer(modifier = Modifier.height(16.dp))
            // The source branch is passed as ref, not the project's default branch.
            GitLabMarkdown(
                text = mergeRequest.description,
                project = project,
                ref = mergeRequest.sourceBranch,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }

        // Milestone section
        mergeRequest.milestone?.let { milestone ->
            Spacer(modifier = Modifier.height(16.dp))
            // The milestone label is shown whenever a milestone object exists, even if its title
            // is null, in which case the value line is empty.
            Text(
                text = stringResource(Res.string.milestone),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A null title renders as an empty string rather than hiding the line.
            Text(
                text = milestone.title ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Labels section
        if (!mergeRequest.labels.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(Res.string.labels),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The safe call repeats the null check above. Labels render one per line in list
            // order, and duplicates render twice.
            mergeRequest.labels?.forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Reviewers section
        if (!mergeRequest.reviewers.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(Res.string.reviewers),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Each reviewer gets an avatar-and-name row identical in layout to the assignee row
            // below; keep the two in step when changing one.
            mergeRequest.reviewers?.forEach { user ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                ) {
                    AvatarImage(user)
                    Spacer(modifier = Modifier.width(8.dp))
                    // The name falls back to the username, then to an empty string, so a user with
                    // neither still gets an avatar-only row.
                    Text(
                        text = user.name ?: user.username ?: "",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // Assignee section
        mergeRequest.assignee?.let { user ->
            Spacer(modifier = Modifier.height(16.dp))
            // Only a single assignee is read here, so a merge request with none shows no assignee
            // heading at all.
            Text(
                text = stringResource(Res.string.assignee),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            ) {
                // This uses the same 8.dp avatar gap and name fallback as the reviewer rows.
                AvatarImage(user)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = user.name ?: user.username ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
