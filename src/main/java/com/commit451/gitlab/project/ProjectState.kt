/*
 * Holds one immutable snapshot of a project's view state: the project and ref, loading and error
 * flags, readme content, open merge request count, favorite status and notification sheet flags.
 * Every field has a default, so the no-argument constructor gives an empty starting state.
 */
package com.commit451.gitlab.project

import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.Project
import com.commit451.zaltavex.shared.NotificationPreferences
import org.jetbrains.compose.resources.StringResource

data class ProjectState(
    val project: Project? = null,
    val ref: Ref? = null,
    val isLoading: Boolean = false,
    val errorMessageResId: StringResource? = null,
    val readmeRaw: String? = null,
    val readmeType: Int = README_TYPE_UNKNOWN,
    val isRefreshing: Boolean = false,
    val openMergeRequestCount: Int? = null,
    val isFavorite: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val isNotificationLoading: Boolean = false,
    val notificationMessage: String? = null,
    val showNotificationConfirmationSheet: Boolean = false,
    val showNotificationManageSheet: Boolean = false,
    val showNotificationEditSheet: Boolean = false,
    val notificationPreferences: NotificationPreferences? = null,
    val isFirstSubscriber: Boolean = false,
    val messageResId: StringResource? = null,
    val notFoundUrl: String? = null,
) {
    /**
     * readmeType holds one of these codes, starting at README_TYPE_UNKNOWN (-1); the known kinds
     * run 0 to 3.
     */
    companion object {
        const val README_TYPE_UNKNOWN = -1
        const val README_TYPE_MARKDOWN = 0
        const val README_TYPE_TEXT = 1
        const val README_TYPE_HTML = 2
        /**
         * A readme with no file extension gets its own code, separate from README_TYPE_TEXT.
         */
        const val README_TYPE_NO_EXTENSION = 3
    }
}
