/*
 * Overlays a rounded scrollbar thumb on a lazy list after the list's own content is drawn. It
 * sizes and places the thumb from an estimate of total content height, built from the average size
 * of the currently visible items. Scroll activity animates the thumb's opacity, and nothing is
 * drawn when the list cannot scroll.
 */
package com.commit451.gitlab.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a scrollbar thumb along the end edge of a lazy list.
 */
@Composable
fun Modifier.verticalScrollbar(
    state: LazyListState,
    width: Dp = 4.dp,
    minThumbHeight: Dp = 48.dp,
    thumbColor: Color = Color.White.copy(alpha = 0.5f)
): Modifier {
    // Read during composition, so starting or stopping a scroll recomposes and retargets the alpha
    // animation below.
    val scrollInProgress = state.isScrollInProgress
    val canScroll = remember {
        derivedStateOf {
            state.layoutInfo.totalItemsCount > state.layoutInfo.visibleItemsInfo.size
        }
    }
    
    // Multiplies thumbColor's own alpha when drawing: the default 0.5 stays 0.5 while scrolling
    // and drops to 0.25 when idle.
    val alpha by animateFloatAsState(
        targetValue = if (scrollInProgress) 1f else 0.5f,
        animationSpec = tween(durationMillis = 300),
        label = "scrollbar_alpha"
    )

    return drawWithContent {
        drawContent()
        
        // Skips the thumb when every item is already visible.
        if (!canScroll.value) return@drawWithContent

        val layoutInfo = state.layoutInfo
        val totalItemsCount = layoutInfo.totalItemsCount
        val visibleItemsInfo = layoutInfo.visibleItemsInfo
        
        if (totalItemsCount == 0 || visibleItemsInfo.isEmpty()) return@drawWithContent
        
        val viewportSize = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
        
        val firstVisibleItem = visibleItemsInfo.first()
        val lastVisibleItem = visibleItemsInfo.last()
        
        // Example: a 1000px viewport showing items that average 100px, in a 50-item list,
        // estimates 5000px of content.
        val averageItemSize = visibleItemsInfo.sumOf { it.size }.toFloat() / visibleItemsInfo.size
        val estimatedContentSize = totalItemsCount * averageItemSize
        
        if (estimatedContentSize <= viewportSize) return@drawWithContent

        val scrollbarWidth = width.toPx()
        // Thumb length is the visible share of the content, 1000 / 5000 × 1000 = 200px, raised to
        // minThumbHeight if shorter.
        val scrollbarHeight = (viewportSize / estimatedContentSize) * viewportSize
        val minHeight = minThumbHeight.toPx()
        val actualScrollbarHeight = scrollbarHeight.coerceAtLeast(minHeight)
        
        // Very simple estimate of scroll position
        val scrolledItems = firstVisibleItem.index * averageItemSize - firstVisibleItem.offset
        // Continuing the example, first index 10 with offset −30 gives 1030px scrolled, and a
        // fraction of 1030 / 4000 ≈ 0.26, clamped to 0..1.
        val scrollFraction = if (estimatedContentSize - viewportSize > 0) {
            (scrolledItems / (estimatedContentSize - viewportSize)).coerceIn(0f, 1f)
        } else 0f
        
        // Moves the thumb along the track that remains after its own length: 0.26 × 800 ≈ 206px.
        val scrollbarOffsetY = scrollFraction * (viewportSize - actualScrollbarHeight)

        // Draw thumb
        drawRoundRect(
            color = thumbColor.copy(alpha = thumbColor.alpha * alpha),
            topLeft = Offset(size.width - scrollbarWidth - 2.dp.toPx(), scrollbarOffsetY),
            size = androidx.compose.ui.geometry.Size(scrollbarWidth, actualScrollbarHeight),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(scrollbarWidth / 2)
        )
    }
}
