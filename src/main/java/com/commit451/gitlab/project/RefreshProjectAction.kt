package com.commit451.gitlab.project

/**
 * Forwards the project refresh tap to the view model.
 */
internal class RefreshProjectAction internal constructor(
    private val viewModel: ProjectViewModel,
) : () -> Unit {
    /**
     * Being a () -> Unit, it fits any no-argument callback parameter.
     */
    override fun invoke() {
        viewModel.refresh()
    }
}
