package com.commit451.gitlab.groups

import com.commit451.gitlab.model.api.Group
import org.jetbrains.compose.resources.StringResource

/**
 * One flag covers both the first page and the following ones.
 */
data class GroupsState(
    val groups: List<Group> = emptyList(),
    val isLoading: Boolean = false,
    val nextPageUrl: String? = null,
    val messageResId: StringResource? = null
)
