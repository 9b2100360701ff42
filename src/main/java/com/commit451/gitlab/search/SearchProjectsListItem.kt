/*
 * Draws one project row and a divider below it, taking the project from the list by its index.
 */
package com.commit451.gitlab.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.commit451.gitlab.model.api.Project

@Composable
internal fun LazyItemScope.SearchProjectsListItem(
    index: Int,
    items: List<Project>,
    onProjectClick: (Project) -> Unit,
) {
    val project = items[index]
    // Keyed on both the callback and the project, so the click object is rebuilt only when one of
    // them changes.
    val onClick = remember(onProjectClick, project) {
        SearchProjectClickAction(onProjectClick, project)
    }
    SearchProjectItem(project, onClick)
    HorizontalDivider()
}
