// Stand-in for Firebase Cloud Messaging's FirebaseMessaging, for builds and tests where Google's push service can't
// run. It is not Firebase and receives no pushes: it only gives the device's push token (platform/Push.kt), made up
// once per install and kept in the app's SharedPreferences, and says that push is supported.
package com.google.firebase.messaging

import android.content.Context
import com.commit451.gitlab.App
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** This install's push token; the same on every call until the app's data is cleared. */
    val token: String
        get() {
            val prefs = App.get().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            return prefs.getString("token", null)
                ?: "fcm-${UUID.randomUUID()}".also { prefs.edit().putString("token", it).apply() }
        }

    companion object {
        private val instance = FirebaseMessaging()

        fun getInstance(): FirebaseMessaging = instance

        fun isSupported(): Boolean = true
    }
}
