package com.commit451.gitlab.project

/**
 * Forwards the star toggle tap to the view model.
 */
internal class ToggleStarAction internal constructor(
    private val viewModel: ProjectViewModel,
) : () -> Unit {
    /**
     * Being a () -> Unit, it fits any no-argument callback parameter.
     */
    override fun invoke() {
        viewModel.toggleStar()
    }
}
