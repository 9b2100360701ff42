package com.commit451.gitlab.project

import com.commit451.gitlab.navigation.NavigationResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes selected refs from navigation results on to the view model.
 */
internal class RefSelectedCollector internal constructor(
    private val viewModel: ProjectViewModel,
) : FlowCollector<NavigationResult> {
    override suspend fun emit(value: NavigationResult) {
        // Non-ref results are skipped silently; only RefSelected reaches the view model.
        if (value is NavigationResult.RefSelected) {
            viewModel.updateRef(value.ref)
        }
    }
}
