/*
 * Gets a push token, either the one held in fcmToken or a freshly fetched one, then stores it and
 * forwards the click to the view model, or shows the failure in a snackbar.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.commit451.gitlab.platform.getFcmToken

internal suspend fun registerForPushNotifications(
    viewModel: ProjectViewModel,
    snackbarHostState: SnackbarHostState,
    fcmToken: MutableState<String?>
) {
    // getFcmToken runs only while no token is held.
    val tokenResult = fcmToken.value?.let { Result.success(it) } ?: getFcmToken()
    val token = tokenResult.getOrNull()
    if (token != null) {
        fcmToken.value = token
        viewModel.onNotificationButtonClick()
    } else {
        val failure = tokenResult.exceptionOrNull()
        // The failure's message is appended only when it has one.
        val message = if (failure?.message != null) {
            "Unable to register for push notifications: ${failure.message}"
        } else {
            "Unable to register for push notifications"
        }
        snackbarHostState.showSnackbar(message)
    }
}
