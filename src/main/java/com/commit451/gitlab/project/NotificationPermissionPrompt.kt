/*
 * Suspends while a snackbar tells the user notifications need permission enabled.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.SnackbarHostState

internal suspend fun showNotificationPermissionRequired(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Notifications require permission to be enabled")
}
