package com.commit451.gitlab.project

import androidx.compose.runtime.MutableState
import com.commit451.gitlab.platform.getFcmToken

/**
 * Loads the FCM token into [fcmToken], storing null when it cannot be fetched.
 */
internal class FcmTokenLoader internal constructor(
    private val fcmToken: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // Overwrites any cached token; a failed fetch clears it to null.
        fcmToken.value = getFcmToken().getOrNull()
    }
}
