package com.commit451.gitlab.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Placeholder row shaped like a project row: avatar, name and description. */
@Composable
fun ProjectSkeletonItem() {
    SkeletonRow(lineFractions = listOf(0.6f, 0.9f))
}

/** Placeholder row shaped like a todo row: avatar, title, body and time. */
@Composable
fun TodoSkeletonItem() {
    SkeletonRow(lineFractions = listOf(0.5f, 0.9f, 0.3f))
}

/** Placeholder row shaped like a merge request row: avatar, title and "!iid · author" line. */
@Composable
fun MergeRequestSkeletonItem() {
    SkeletonRow(lineFractions = listOf(0.8f, 0.4f))
}

/** A grey circle followed by grey bars, one per entry of [lineFractions] (share of the width). */
@Composable
private fun SkeletonRow(lineFractions: List<Float>) {
    val color = MaterialTheme.colorScheme.surfaceVariant
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier
                .size(40.dp)
                .background(color, CircleShape)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            lineFractions.forEachIndexed { index, fraction ->
                if (index > 0) Spacer(modifier = Modifier.height(6.dp))
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(fraction)
                        .height(14.dp)
                        .background(color, RoundedCornerShape(4.dp))
                )
            }
        }
    }
}
