/*
 * Wraps an upstream flow so its collectors see only CloseDrawerEvent values, filtered by
 * CloseDrawerFilterCollector; all other values are dropped.
 */
package com.commit451.gitlab.mergerequests

private class CloseDrawerFilterFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>
) : kotlinx.coroutines.flow.Flow<Any?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(CloseDrawerFilterCollector(collector))
    }
}
