package com.commit451.gitlab.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.commit451.gitlab.MainActivity

object DeepLinkerAndroid {

    /**
     * A VIEW intent that hands [uri] to [MainActivity], which routes it through
     * [com.commit451.gitlab.routing.DeepLinkRouter]. It starts a new task, so it can be started
     * from a context that is not an activity.
     */
    fun generateDeeplinkIntentFromUri(context: Context, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri, context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
