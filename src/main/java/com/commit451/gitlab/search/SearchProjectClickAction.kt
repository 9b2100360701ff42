/*
 * Binds one project to a click callback, so calling it with no arguments reports that project.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.Project

internal class SearchProjectClickAction(
    private val onProjectClick: (Project) -> Unit,
    private val project: Project,
) : () -> Unit {
    override fun invoke() {
        onProjectClick(project)
    }
}
