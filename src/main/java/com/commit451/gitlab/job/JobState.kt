/*
 * Immutable state for a job screen that combines the project, the build, its raw and parsed log,
 * and loading and view flags; isJobActive is derived from the build's status.
 */
package com.commit451.gitlab.job

import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.StringResource

data class JobState(
    val project: Project? = null,
    val build: Build? = null,
    val isLoading: Boolean = false,
    val messageResId: StringResource? = null,
    val hasArtifacts: Boolean = false,
    val buildLog: String? = null,
    val parsedLog: LogParser.ParsedLog? = null,
    val collapsedSections: Set<String> = emptySet(),
    val isLoadingLog: Boolean = false,
    val logError: Boolean = false,
    val isPolling: Boolean = false,
) {
    /**
     * A null build yields a null status, which is not in the set, so this is false; only the four
     * listed status strings count as active.
     */
    val isJobActive: Boolean get() = build?.status in ACTIVE_STATUSES

    companion object {
        private val ACTIVE_STATUSES = setOf("running", "pending", "created", "waiting_for_resource")
    }
}
