package com.commit451.gitlab.project

import androidx.compose.runtime.MutableState
import com.commit451.gitlab.platform.getFcmToken

/** Fetches the FCM token only if none is cached yet, and stores it when one is available. */
internal class FcmTokenEnsurer internal constructor(
    private val fcmToken: MutableState<String?>,
) {
    suspend operator fun invoke() {
        val cachedToken = fcmToken.value
        // A cached token skips the platform call; a failed fetch leaves the existing null
        // untouched.
        val platformToken = cachedToken ?: getFcmToken().getOrNull()
        if (platformToken != null) {
            fcmToken.value = platformToken
        }
    }
}
