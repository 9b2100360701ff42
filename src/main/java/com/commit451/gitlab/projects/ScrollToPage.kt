/*
 * Animates the pager to the given page, suspending until the scroll ends.
 */
package com.commit451.gitlab.projects

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
