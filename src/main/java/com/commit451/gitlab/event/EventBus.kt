package com.commit451.gitlab.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * App-wide events. An event posted while the screen that listens for it is covered reaches that
 * screen when it is shown again (see [CatchUpBus]).
 */
object EventBus {

    private val bus = CatchUpBus<Any>()

    fun post(event: Any) {
        bus.post(event)
    }

    /** [key] identifies the listener across its collections, see [CatchUpBus]. */
    fun rawEvents(key: Any? = null): Flow<Any> = bus.flow(key)

    inline fun <reified T> on(key: Any? = null): Flow<T> = rawEvents(key).filterIsInstance<T>()
}
