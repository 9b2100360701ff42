/*
 * Forwards only CloseDrawerEvent values to the wrapped collector and drops every other value, null
 * included.
 */
package com.commit451.gitlab.home

import com.commit451.gitlab.event.CloseDrawerEvent
import kotlinx.coroutines.flow.FlowCollector

class CloseDrawerFilter(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CloseDrawerEvent) {
            collector.emit(value)
        }
    }
}
