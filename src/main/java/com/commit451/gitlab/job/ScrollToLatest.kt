package com.commit451.gitlab.job

import androidx.compose.foundation.lazy.LazyListState

/**
 * Animates toward index visibleLines.size + 1, which lies past every log line.
 */
internal suspend fun scrollToLatest(
    listState: LazyListState,
    visibleLines: List<LogParser.LogLine>
) {
    listState.animateScrollToItem(visibleLines.size + 1)
}
