package com.commit451.gitlab.mergerequests

// Passes on only the CloseDrawerEvent values of the upstream flow.
internal class CloseDrawerFilterCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * Values of other types are dropped without error, and upstream collection continues.
     */
    override suspend fun emit(value: Any?) {
        if (value is com.commit451.gitlab.event.CloseDrawerEvent) {
            collector.emit(value)
        }
    }
}
