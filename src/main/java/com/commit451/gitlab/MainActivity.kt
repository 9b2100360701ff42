/*
 * Hosts the Compose UI built from the app graph and hands each deep link's URI, as a string, to
 * DeepLinkRouter, both on a fresh launch and when a new intent reaches the running activity.
 */
package com.commit451.gitlab

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.commit451.gitlab.routing.DeepLinkRouter

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ZaltaVexApp(App.graph)
        }
        // A recreated activity was already routed when it first received this intent.
        if (savedInstanceState == null) {
            intent.data?.toString()?.let { DeepLinkRouter.route(it) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later reads of intent return this one rather than the launch intent.
        setIntent(intent)
        intent.data?.toString()?.let { DeepLinkRouter.route(it) }
    }
}
