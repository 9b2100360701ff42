/*
 * Renders one project row with a divider beneath it, looking the project up by index and
 * forwarding clicks with that project.
 */
package com.commit451.gitlab.projects

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.commit451.gitlab.model.api.Project

private class ProjectListItemContent(
    private val items: List<Project>,
    private val onProjectClick: (project: Project) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val project = items[index]
        // The click lambda captures this row's project, so the callback receives the clicked item.
        ProjectItem(project) {
            onProjectClick(project)
        }
        HorizontalDivider()
    }
}
