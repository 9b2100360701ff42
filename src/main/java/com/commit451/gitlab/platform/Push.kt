package com.commit451.gitlab.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Push notifications are not supported in this build yet.
 */
fun isPushSupported(): Boolean = false

/**
 * There is no push token without push support.
 */
suspend fun getFcmToken(): Result<String> =
    Result.failure(UnsupportedOperationException("Push notifications are not supported"))

/**
 * Returns the function that asks for the notification permission. Without push support nothing
 * is asked and [onResult] gets false.
 */
@Composable
fun rememberNotificationPermissionLauncher(onResult: (Boolean) -> Unit): () -> Unit =
    remember(onResult) { { onResult(false) } }
