package com.commit451.gitlab.project

import androidx.compose.material3.SnackbarHostState

/**
 * Shows the notification message in a snackbar and then marks it as shown.
 */
internal class NotificationSnackbarPresenter internal constructor(
    private val notificationMessage: String?,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: ProjectViewModel,
) {
    suspend operator fun invoke() {
        notificationMessage?.let { message ->
            snackbarHostState.showSnackbar(message = message)
            // Reached only after the snackbar closes; if the coroutine is cancelled, it is never
            // marked shown.
            viewModel.onNotificationMessageShown()
        }
    }
}
