/*
 * Draws one row of a lazy branch list, with the branch name, a check mark when the name equals
 * currentRefName, and a divider below. Tapping anywhere on the row passes that branch to
 * onBranchClick.
 */
package com.commit451.gitlab.pickbranchortag

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.api.Branch

@Composable
internal fun LazyItemScope.BranchListItemContent(
    index: Int,
    items: List<Branch>,
    currentRefName: String?,
    onBranchClick: (Branch) -> Unit
) {
    // The index must be within items, or this throws.
    val branch = items[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onBranchClick(branch) }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = branch.name ?: "",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (branch.name == currentRefName) {
            Spacer(Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
    HorizontalDivider()
}
