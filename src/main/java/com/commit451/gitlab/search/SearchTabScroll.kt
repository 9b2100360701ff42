package com.commit451.gitlab.search

import androidx.compose.foundation.pager.PagerState

/**
 * Animates a [PagerState] to the supplied tab [index].
 *
 * @param pagerState pager whose page should be scrolled
 * @param index target page to animate to
 */
internal suspend fun scrollSearchTabToPage(
    pagerState: PagerState,
    index: Int,
) {
    // Suspends until the page animation finishes; cancelling the caller stops it partway.
    pagerState.animateScrollToPage(index)
}
