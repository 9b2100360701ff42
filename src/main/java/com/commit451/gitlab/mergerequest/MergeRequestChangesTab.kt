/*
 * Turns a merge request's changed files into a scrollable list of unified diffs, with comment
 * threads shown inline and a comment box under the chosen line. parseDiffLines turns each raw diff
 * into rows that carry old and new line numbers. ChangesTab walks state.changes in order. For each
 * file it emits a header, and for an expanded file with diff text it emits a row per parsed line,
 * then any discussions that match that line, then the input box if that line is active. Which
 * files are collapsed lives in a remembered map keyed by path. Tapping a row reports a
 * DiffCommentTarget, or null, to the caller, whose state then decides which line is active.
 */
package com.commit451.gitlab.mergerequest

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.composable.verticalScrollbar
import com.commit451.gitlab.extension.fileName
import com.commit451.gitlab.model.api.Diff

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_collapse
import zaltavex.composeapp.generated.resources.action_expand
import zaltavex.composeapp.generated.resources.submit_note
import zaltavex.composeapp.generated.resources.add_diff_comment
import zaltavex.composeapp.generated.resources.ic_empty_merge_requests
import zaltavex.composeapp.generated.resources.no_changes_found

import org.jetbrains.compose.resources.stringResource

/**
 * Fixed hues at 30% alpha, so the row background still shows through the tint behind added and
 * deleted lines.
 */
val AdditionColor = Color(0xFF1B5E20).copy(alpha = 0.3f)
val DeletionColor = Color(0xFFB71C1C).copy(alpha = 0.3f)
/**
 * Only 10% alpha, a lighter wash than the diff colors, so the comment box stands apart from added
 * and deleted rows.
 */
val CommentHighlightColor = Color(0xFF1565C0).copy(alpha = 0.1f)

/**
 * A parsed line of a diff, with its type and its old and new line numbers, if any.
 */
data class ParsedDiffLine(
    val text: String,
    val type: DiffLineType,
    val oldLineNumber: Int? = null,
    val newLineNumber: Int? = null
)

/**
 * Walks the lines once and keeps two running counters, one per side of the diff. Example: after
 * "@@ -10,3 +12,4 @@", the rows " a", "-b", "+c" and " d" get the numbers 10/12, 11/–, –/13 and
 * 12/14. Until the first hunk header is seen, both counters are 0.
 */
fun parseDiffLines(diffText: String): List<ParsedDiffLine> {
    // Splits on \r\n, \n or a lone \r, so diffs with any line ending give the same rows. The
    // empty piece after a final line break is no line of the diff and is dropped.
    val lines = diffText.split(Regex("\\r?\\n|\\r")).let { if (it.lastOrNull() == "") it.dropLast(1) else it }
    // One entry per input line, in input order, so an index into the result is a stable row
    // position within the file.
    val result = mutableListOf<ParsedDiffLine>()
    var oldLine = 0
    var newLine = 0

    for (line in lines) {
        when {
            line.startsWith("@@") -> {
                // The ",count" parts are optional, so "@@ -5 +5 @@" also matches. If the header
                // does not match, the counters keep their old values, but the line is still shown
                // as a header.
                val match = Regex("""@@ -(\d+)(?:,\d+)? \+(\d+)(?:,\d+)? @@""").find(line)
                if (match != null) {
                    oldLine = match.groupValues[1].toInt()
                    newLine = match.groupValues[2].toInt()
                }
                result.add(ParsedDiffLine(line, DiffLineType.HUNK_HEADER))
            }
            line.startsWith("+") -> {
                // An added line exists only in the new file, so it gets only a new number and
                // advances only the new counter.
                result.add(ParsedDiffLine(line, DiffLineType.ADDITION, newLineNumber = newLine))
                newLine++
            }
            line.startsWith("\\") -> {
                // "\ No newline at end of file" is a marker, not a line of either file: it is shown
                // like a hunk header, without numbers, and advances neither counter.
                result.add(ParsedDiffLine(line, DiffLineType.HUNK_HEADER))
            }
            line.startsWith("-") -> {
                // A deleted line exists only in the old file, so only the old counter moves.
                result.add(ParsedDiffLine(line, DiffLineType.DELETION, oldLineNumber = oldLine))
                oldLine++
            }
            else -> {
                // Anything without a known prefix, including an empty string, is taken as context
                // and gets both numbers.
                result.add(ParsedDiffLine(line, DiffLineType.CONTEXT, oldLineNumber = oldLine, newLineNumber = newLine))
                oldLine++
                newLine++
            }
        }
    }
    return result
}

/**
 * Builds the items of one LazyColumn straight from state. Every mutation goes out through the
 * callbacks, and nothing in here changes state except the collapse map.
 */
@Composable
fun ChangesTab(
    state: MergeRequestState,
    onRefresh: () -> Unit,
    onDiffLineTapped: (DiffCommentTarget?) -> Unit,
    onDiffCommentTextChanged: (String) -> Unit,
    onPostDiffComment: (DiffCommentTarget, String) -> Unit,
    onReplyToDiscussion: (String, String) -> Unit,
    onResolveDiscussion: (String) -> Unit,
    onUnresolveDiscussion: (String) -> Unit
) {
    // The refresh spinner is bound to isLoadingChanges, so it also shows during a load that was
    // not started by a pull.
    PullToRefreshBox(
        isRefreshing = state.isLoadingChanges,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize()
    ) {
        // The empty message shows only once loading has finished. During a first load with no
        // changes, the empty list is shown under the refresh spinner.
        if (state.changes.isEmpty() && !state.isLoadingChanges) {
            EmptyState(
                message = Res.string.no_changes_found,
                icon = Res.drawable.ic_empty_merge_requests
            )
        } else {
            // Track which files are collapsed
            val collapsedFiles = remember { mutableStateMapOf<String, Boolean>() }
            // The same list state is passed to the scrollbar and to the LazyColumn, so the
            // scrollbar tracks the real scroll position.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize().verticalScrollbar(listState),
                state = listState
            ) {
                // Each item key starts with changeIndex, so two changes with the same path still
                // get distinct keys. LazyColumn fails when keys repeat.
                state.changes.forEachIndexed { changeIndex, diff ->
                    val filePath = diff.newPath ?: diff.oldPath ?: "file_$changeIndex"
                    // A path with no entry in the map counts as expanded. The map is snapshot
                    // state, so a toggle rebuilds the list.
                    val isCollapsed = collapsedFiles[filePath] ?: false
                    item(key = "header_${changeIndex}_$filePath") {
                        DiffFileHeader(
                            diff = diff,
                            isCollapsed = isCollapsed,
                            onToggleCollapse = { collapsedFiles[filePath] = !isCollapsed }
                        )
                    }

                    // A collapsed file contributes only its header: no lines, no discussions and
                    // no divider.
                    if (!isCollapsed) {
                        // A change with no diff text gets no line rows but still gets a divider.
                        diff.diff?.let { rawDiff ->
                            val parsedLines = parseDiffLines(rawDiff)
                            // These paths are matched against note positions and the active
                            // target. With no old path, both sides use the new path.
                            val currentNewPath = diff.newPath ?: diff.oldPath ?: ""
                            val currentOldPath = diff.oldPath ?: currentNewPath
                            // Without diffRefs the line taps do nothing, because a target needs
                            // the base, head and start SHAs.
                            val diffRefs = state.mergeRequest?.diffRefs

                            // Parsing and discussion matching run inside the list builder, so they
                            // are repeated each time ChangesTab recomposes.
                            parsedLines.forEachIndexed { lineIndex, line ->
                                // Key format: <type>_<changeIndex>_<filePath>_<lineIndex>
                                val diffKey = "line_${changeIndex}_${currentNewPath}_${lineIndex}"

                                // A discussion belongs to this row when any of its notes sits on
                                // this file, by new or old path, and on this line. The new number
                                // is compared when both sides have one, otherwise the old one.
                                // Example: a deletion row with old number 11 matches a position
                                // with old 11 and new 13, because the row has no new number. An
                                // addition row with new 13 never matches a position that has only
                                // old 13.
                                val lineDiscussions = state.discussions.filter { discussion ->
                                    discussion.notes.any { note ->
                                        note.position?.let { pos ->
                                            line.type != DiffLineType.HUNK_HEADER && (pos.newPath == currentNewPath || pos.oldPath == currentOldPath) &&
                                            if (line.newLineNumber != null && pos.newLine != null) {
                                                pos.newLine == line.newLineNumber
                                            } else if (line.oldLineNumber != null && pos.oldLine != null) {
                                                pos.oldLine == line.oldLineNumber
                                            } else false
                                        } ?: false
                                    }
                                }

                                // Both numbers are compared including nulls, so a deletion row,
                                // whose new number is null, is active only for a target whose
                                // newLine is also null.
                                val isActive = state.activeDiffCommentLine?.let { active ->
                                    active.filePath == currentNewPath &&
                                        active.oldLine == line.oldLineNumber &&
                                        active.newLine == line.newLineNumber
                                } ?: false

                                item(key = diffKey) {
                                    DiffLineRow(
                                        parsedLine = line,
                                        hasComments = lineDiscussions.isNotEmpty(),
                                        onClick = {
                                            if (line.type != DiffLineType.HUNK_HEADER && diffRefs != null) {
                                                // Tapping the active line again sends null, which
                                                // closes its input. Any other code line sends a new
                                                // target. A missing SHA becomes an empty string.
                                                if (isActive) onDiffLineTapped(null)
                                                else onDiffLineTapped(DiffCommentTarget(
                                                    currentNewPath,
                                                    currentOldPath,
                                                    line.oldLineNumber,
                                                    line.newLineNumber,
                                                    diffRefs.baseSha ?: "",
                                                    diffRefs.headSha ?: "",
                                                    diffRefs.startSha ?: ""
                                                ))
                                            }
                                        }
                                    )
                                }

                                // A discussion's key includes diffKey, so a discussion that
                                // matches several rows still gets distinct keys.
                                lineDiscussions.forEach { discussion ->
                                    item(key = "discussion_${discussion.id}_at_$diffKey") {
                                        InlineDiffDiscussion(
                                            discussion = discussion,
                                            onReply = { body -> onReplyToDiscussion(discussion.id, body) },
                                            isPosting = state.isPostingDiffComment,
                                            onResolve = { onResolveDiscussion(discussion.id) },
                                            onUnresolve = { onUnresolveDiscussion(discussion.id) }
                                        )
                                    }
                                }

                                // The input sits after the line and after all of its discussions.
                                if (isActive) {
                                    item(key = "comment_input_$diffKey") {
                                        DiffCommentInput(
                                            text = state.diffCommentText,
                                            onTextChanged = onDiffCommentTextChanged,
                                            onPost = {
                                                state.activeDiffCommentLine?.let { target ->
                                                    if (state.diffCommentText.isNotBlank()) {
                                                        onPostDiffComment(target, state.diffCommentText)
                                                    }
                                                }
                                            },
                                            isPosting = state.isPostingDiffComment
                                        )
                                    }
                                }
                            }
                        }
                        // Unique divider key using changeIndex + filePath
                        val dividerFilePath = diff.newPath ?: diff.oldPath ?: ""
                        // One divider closes each expanded file, and changeIndex keeps its key
                        // unique.
                        item(key = "divider_${changeIndex}_$dividerFilePath") { HorizontalDivider() }
                    }
                }
            }
        }
    }
}

/**
 * Stateless. The caller owns the collapsed flag and flips it in onToggleCollapse.
 */
@Composable
fun DiffFileHeader(
    diff: Diff,
    isCollapsed: Boolean,
    onToggleCollapse: () -> Unit
) {
    // Animates between 0° and −90°, so the down arrow turns to point right while the file is
    // collapsed.
    val chevronRotation by animateFloatAsState(
        targetValue = if (isCollapsed) -90f else 0f,
        label = "chevron_rotation"
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .clickable(onClick = onToggleCollapse)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight takes all the free width, which keeps the chevron at the end of the row.
        Text(
            text = diff.fileName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall
        )
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = if (isCollapsed) stringResource(Res.string.action_expand) else stringResource(Res.string.action_collapse),
            modifier = Modifier.size(18.dp).rotate(chevronRotation),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
fun DiffLineRow(
    parsedLine: ParsedDiffLine,
    hasComments: Boolean,
    onClick: () -> Unit
) {
    // Hunk headers and marker lines share one theme color. Context rows stay transparent.
    val bgColor = when (parsedLine.type) {
        DiffLineType.ADDITION -> AdditionColor
        DiffLineType.DELETION -> DeletionColor
        DiffLineType.HUNK_HEADER -> MaterialTheme.colorScheme.surfaceContainerLow
        DiffLineType.CONTEXT -> Color.Transparent
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .clickable(enabled = parsedLine.type != DiffLineType.HUNK_HEADER, onClick = onClick)
            .padding(vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Old line number
        Text(
            text = (parsedLine.oldLineNumber?.toString() ?: "").padStart(4),
            modifier = Modifier.width(36.dp).padding(start = 2.dp),
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 14.sp
        )
        // New line number
        Text(
            text = (parsedLine.newLineNumber?.toString() ?: "").padStart(4),
            modifier = Modifier.width(36.dp),
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 14.sp
        )
        // Comment indicator
        if (hasComments) {
            // The 12dp icon plus the 2dp spacer equals the 14dp spacer in the else branch, so the
            // code text starts at the same offset with or without comments.
            Icon(
                Icons.Default.ChatBubbleOutline,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(2.dp))
        } else {
            // Same width as icon plus gap, which keeps the columns aligned on rows without
            // comments.
            Spacer(Modifier.width(14.dp))
        }
        // Content
        Text(
            text = parsedLine.text,
            modifier = Modifier.weight(1f),
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
            lineHeight = 14.sp
        )
    }
}

/**
 * Stateless. Text and the posting flag come from the caller, and onPost decides whether anything
 * is sent.
 */
@Composable
fun DiffCommentInput(
    text: String,
    onTextChanged: (String) -> Unit,
    onPost: () -> Unit,
    isPosting: Boolean
) {
    // The 72dp start inset equals the two 36dp line-number columns, so the box starts under the
    // gutter rather than at the screen edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommentHighlightColor)
            .padding(start = 72.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Read-only while a post is in flight. Past four lines it scrolls instead of growing.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(Res.string.add_diff_comment)) },
            enabled = !isPosting,
            textStyle = MaterialTheme.typography.bodySmall,
            maxLines = 4
        )
        Spacer(Modifier.width(4.dp))
        // The spinner takes the send button's place while posting, so a second submit cannot be
        // tapped.
        if (isPosting) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        } else {
            IconButton(
                onClick = onPost,
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.Send,
                    contentDescription = stringResource(Res.string.submit_note),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
