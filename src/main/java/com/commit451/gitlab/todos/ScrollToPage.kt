/*
 * Suspends while the pager animates its scroll to the given page.
 */
package com.commit451.gitlab.todos

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
