package com.commit451.gitlab.platform

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Whether this device can receive push notifications.
 */
fun isPushSupported(): Boolean = FirebaseMessaging.isSupported()

/**
 * This install's push token, or the failure to get one.
 */
suspend fun getFcmToken(): Result<String> = runCatching { FirebaseMessaging.getInstance().token }

/**
 * Returns the function that asks for the notification permission; [onResult] gets the answer. Android asks only
 * from API 33 (and not again once granted); before that notifications need no permission and [onResult] gets true.
 */
@Composable
fun rememberNotificationPermissionLauncher(onResult: (Boolean) -> Unit): () -> Unit {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        return remember(onResult) { { onResult(true) } }
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
    return remember(launcher) { { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) } }
}
