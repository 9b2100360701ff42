package com.commit451.gitlab.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * Delivers each posted value to every collector that is active, and also to a collector that
 * starts later, if the value was posted after the most recent collection ended.
 *
 * Voyager disposes a screen while another one covers it, which ends that screen's collections.
 * What the covering screen posts before it is popped is therefore handed to the collections the
 * uncovered screen starts again. Once any collection has ended, values posted before that are
 * not replayed any more, so a screen that comes back a second time does not get them again.
 * At most [capacity] values are kept for late collectors.
 */
internal class CatchUpBus<T : Any>(capacity: Int = 64) {

    private class Posted<T>(val seq: Long, val value: T)

    private val lock = Any()
    private var lastSeq = 0L
    private var endedAt = 0L
    private val posted = MutableSharedFlow<Posted<T>>(
        replay = capacity,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun post(value: T) {
        synchronized(lock) {
            lastSeq++
            posted.tryEmit(Posted(lastSeq, value))
        }
    }

    fun flow(): Flow<T> = flow {
        val since = synchronized(lock) { endedAt }
        try {
            posted.collect { if (it.seq > since) emit(it.value) }
        } finally {
            synchronized(lock) { endedAt = lastSeq }
        }
    }
}
