/*
 * UI state for the wiki page screen: the fetched page and a loading flag.
 */
package com.commit451.gitlab.project

import com.commit451.gitlab.model.api.Wiki

data class ProjectWikiPageState(
    val page: Wiki? = null,
    val isLoading: Boolean = false,
)
