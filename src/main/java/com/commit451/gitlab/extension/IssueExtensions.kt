package com.commit451.gitlab.extension

import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.Project

/**
 * The issue's page on the web; built from the project's URL when the issue has none.
 */
fun Issue.getUrl(project: Project): String = webUrl ?: "${project.webUrl}/-/issues/$iid"
