package com.commit451.gitlab.project

import androidx.compose.material3.SnackbarHostState

/**
 * Shows the error message in a snackbar and then marks it as shown.
 */
internal class ErrorSnackbarPresenter internal constructor(
    private val errorSnackbarMessage: String?,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: ProjectViewModel,
) {
    suspend operator fun invoke() {
        errorSnackbarMessage?.let { message ->
            snackbarHostState.showSnackbar(message = message)
            // showSnackbar suspends until the snackbar is dismissed, so the error is marked shown
            // only afterwards.
            viewModel.onErrorShown()
        }
    }
}
