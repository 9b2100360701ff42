package com.commit451.gitlab.project

import com.commit451.gitlab.navigation.NavigationResultHolder

/**
 * Observes navigation results and forwards ref selections to the view model.
 */
internal class RefSelectionObserver internal constructor(
    private val viewModel: ProjectViewModel,
) {
    suspend operator fun invoke() {
        // Suspends until the results flow completes or the calling coroutine is cancelled.
        NavigationResultHolder.results.collect(
            RefSelectedCollector(viewModel),
        )
    }
}
