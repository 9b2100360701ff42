/*
 * Animates the pager to the given page, suspending until the scroll finishes.
 */
package com.commit451.gitlab.group

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
