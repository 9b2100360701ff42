/*
 * Passes on only close-drawer events; every other value is dropped without reaching the wrapped
 * collector.
 */
package com.commit451.gitlab.projects

import com.commit451.gitlab.event.CloseDrawerEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CloseDrawerEventFilter<T>(private val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is CloseDrawerEvent) {
            collector.emit(value)
        }
    }
}
