package com.commit451.gitlab.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [com.commit451.gitlab.event.CloseDrawerEvent] values of the wrapped flow.
 */
class CloseDrawerFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects the wrapped flow anew with its own filter.
        flow.collect(CloseDrawerFilter(collector))
    }
}
