package com.commit451.gitlab.base

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the block given on the first call only; later calls do nothing.
 */
class InitOnce {

    private val done = AtomicBoolean(false)

    operator fun invoke(block: () -> Unit) {
        if (done.compareAndSet(false, true)) {
            block()
        }
    }
}
