package com.commit451.gitlab.project

import androidx.compose.material3.SnackbarHostState

/**
 * Shows a one-shot message in a snackbar and then marks it as shown.
 */
internal class MessageSnackbarPresenter internal constructor(
    private val snackbarMessage: String?,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: ProjectViewModel,
) {
    suspend operator fun invoke() {
        snackbarMessage?.let { message ->
            snackbarHostState.showSnackbar(message = message)
            // Runs after showSnackbar returns on dismissal; cancellation mid-display skips it,
            // leaving the message unmarked.
            viewModel.onMessageShown()
        }
    }
}
