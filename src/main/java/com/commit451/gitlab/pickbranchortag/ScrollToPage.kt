/*
 * Animates a pager to the given page and suspends until the animation finishes.
 */
package com.commit451.gitlab.pickbranchortag

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
