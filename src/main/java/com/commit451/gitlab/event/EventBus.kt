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

    fun rawEvents(): Flow<Any> = bus.flow()

    inline fun <reified T> on(): Flow<T> = rawEvents().filterIsInstance<T>()
}
