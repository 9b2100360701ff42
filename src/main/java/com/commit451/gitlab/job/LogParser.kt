package com.commit451.gitlab.job

/**
 * Parses GitLab CI job log output, stripping ANSI escape codes and
 * extracting collapsible sections (delimited by section_start/section_end markers).
 */
object LogParser {
    private val ansiRegex = Regex("\u001B\\[[0-9;]*[A-Za-z]")
    private val sectionStartRegex = Regex("section_start:\\d+:(\\S+)\\r?")
    private val sectionEndRegex = Regex("section_end:\\d+:(\\S+)\\r?")

    data class LogLine(
        val lineNumber: Int,
        val text: String,
        val sectionId: String? = null,
        val isSectionHeader: Boolean = false,
    )

    data class ParsedLog(
        val lines: List<LogLine>,
        val sections: Set<String>,
    )

    fun parse(raw: String): ParsedLog {
        val lines = mutableListOf<LogLine>()
        val sections = mutableSetOf<String>()
        var currentSection: String? = null
        var lineNum = 1

        // Only LF ends a line: GitLab puts a bare CR between a section marker and its title. The
        // final LF ends the last line and starts none, so an empty log has no lines.
        for (rawLine in raw.split('\n').dropLastWhile { it.isEmpty() }) {
            // Escape codes are removed before marker matching, so codes around a marker cannot
            // hide it.
            val clean = stripAnsi(rawLine).trimEnd('\r')

            // Check for section start
            val startMatch = sectionStartRegex.find(clean)
            if (startMatch != null) {
                val sectionId = startMatch.groupValues[1]
                // Sections do not nest. A new start replaces the current section, and any end
                // marker closes it, whatever its id.
                currentSection = sectionId
                sections.add(sectionId)
                // The rest of the line after the marker is the section title
                val title = clean.substring(startMatch.range.last + 1).trim()
                if (title.isNotEmpty()) {
                    lines.add(LogLine(lineNum++, title, sectionId, isSectionHeader = true))
                }
                continue
            }

            // Check for section end
            val endMatch = sectionEndRegex.find(clean)
            if (endMatch != null) {
                currentSection = null
                continue
            }

            // As in a terminal, each CR returns to the start of the line, so only what follows the
            // last one shows (a progress line's steps overwrite each other).
            val text = clean.substringAfterLast('\r')

            // Filter blank lines that appear in sequences
            if (text.isBlank() && lines.lastOrNull()?.text?.isBlank() == true) {
                continue
            }

            lines.add(LogLine(lineNum++, text, currentSection))
        }

        return ParsedLog(lines, sections)
    }

    private fun stripAnsi(text: String): String = ansiRegex.replace(text, "")
}
