/*
 * Wraps a flow of any values so its collectors see only close-drawer events, filtered through
 * CloseDrawerEventFilter.
 */
package com.commit451.gitlab.projects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CloseDrawerEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(CloseDrawerEventFilter(collector))
    }
}
