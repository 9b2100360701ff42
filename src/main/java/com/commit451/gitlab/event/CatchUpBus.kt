package com.commit451.gitlab.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.WeakHashMap

/**
 * Delivers each posted value to every collector that is active, and also to a collector that
 * starts later, if the value was posted after the most recent collection ended.
 *
 * Voyager disposes a screen while another one covers it, which ends that screen's collections.
 * What the covering screen posts before it is popped is therefore handed to the collections the
 * uncovered screen starts again. Once any collection has ended, values posted before that are
 * not replayed any more, so a screen that comes back a second time does not get them again.
 * A collection given a key is only held to the end of the previous collection with that key, so
 * the collections of the screen above, which end after its posts, do not hide them from it.
 * At most [capacity] values are kept for late collectors.
 */
internal class CatchUpBus<T : Any>(capacity: Int = 64) {

    private class Posted<T>(val seq: Long, val value: T)

    private val lock = Any()
    private var lastSeq = 0L
    private var endedAt = 0L
    private val endedFor = WeakHashMap<Any, Long>()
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

    fun flow(key: Any? = null): Flow<T> = kotlinx.coroutines.flow.flow {
        val since = synchronized(lock) { key?.let { endedFor[it] } ?: endedAt }
        try {
            posted.collect { if (it.seq > since) emit(it.value) }
        } finally {
            synchronized(lock) {
                endedAt = lastSeq
                if (key != null) endedFor[key] = lastSeq
            }
        }
    }
}
