package com.commit451.gitlab.job

/**
 * Click handler that sends a line's section id to the callback and ignores null ids.
 */
internal class ToggleSectionAction(
    private val logLine: LogParser.LogLine,
    private val onToggleSection: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        logLine.sectionId?.let(onToggleSection)
    }
}
