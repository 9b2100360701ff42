/*
 * Turns markdown into Compose UI in two passes. parseBlocks classifies each source line into a
 * MarkdownBlock, carrying only a code-fence flag and buffer from line to line, and its result is
 * remembered per text so recomposition skips reparsing. The composable then styles each block.
 * Text-bearing blocks go through MarkdownInline, which scans left to right and recurses into
 * emphasis and link labels to build an AnnotatedString. Every link and image URL passes through
 * MarkdownLinks before it is shown or opened.
 */
package com.commit451.gitlab.composable

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.commit451.gitlab.model.api.Project

/**
 * Renders GitLab markdown as plain Compose text, line by line: headings, lists, quotes, rules,
 * fenced code, image-only lines, and inline bold, italic, strike-through, code and links.
 * Relative links and images are resolved against the project's web URL at [ref] (the project's
 * default branch when null). Links open through [LocalUriHandler].
 */
@Composable
fun GitLabMarkdown(
    text: String,
    project: Project,
    ref: String?,
    modifier: Modifier = Modifier,
) {
    val blocks = remember(text) { parseBlocks(text) }
    // A null ref falls back to the default branch; if both are null, resolve builds project-root
    // URLs without any blob or raw segment.
    val resolver = MarkdownLinks(project.webUrl, ref ?: project.defaultBranch)
    val inline = MarkdownInline(
        links = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary)),
        code = SpanStyle(fontFamily = FontFamily.Monospace, background = MaterialTheme.colorScheme.surfaceVariant),
        resolver = resolver,
        uriHandler = LocalUriHandler.current,
    )
    val body = MaterialTheme.typography.bodyMedium
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        blocks.forEach { block ->
            when (block) {
                is MarkdownBlock.Heading -> {
                    val style = when (block.level) {
                        1 -> MaterialTheme.typography.titleLarge
                        2 -> MaterialTheme.typography.titleMedium
                        else -> MaterialTheme.typography.titleSmall
                    }
                    InlineText(block.text, style.copy(fontWeight = FontWeight.Bold), inline)
                }
                is MarkdownBlock.Line -> InlineText(block.text, body, inline)
                is MarkdownBlock.ListItem -> InlineText(block.marker + block.text, body, inline, Modifier.padding(start = (8 + block.indent * 4).dp))
                is MarkdownBlock.Quote -> InlineText(
                    block.text,
                    body.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
                    inline,
                    Modifier.padding(start = 12.dp),
                )
                is MarkdownBlock.Code -> Surface(
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    shape = RoundedCornerShape(4.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = block.text,
                        style = body.copy(fontFamily = FontFamily.Monospace),
                        softWrap = false,
                        modifier = Modifier.horizontalScroll(rememberScrollState()).padding(8.dp),
                    )
                }
                is MarkdownBlock.Image -> AsyncImage(
                    model = resolver.resolve(block.url, image = true),
                    contentDescription = block.alt,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
                )
                MarkdownBlock.Rule -> HorizontalDivider()
                // Blank lines emit nothing, so they add no extra gap to the Column spacing.
                MarkdownBlock.Blank -> Unit
            }
        }
    }
}

@Composable
private fun InlineText(text: String, style: TextStyle, inline: MarkdownInline, modifier: Modifier = Modifier) {
    Text(text = inline.build(text), style = style, modifier = modifier)
}

private sealed interface MarkdownBlock {
    data class Heading(val level: Int, val text: String) : MarkdownBlock
    data class Line(val text: String) : MarkdownBlock
    /**
     * indent counts leading whitespace characters and becomes 8 + 4 × indent dp of start padding,
     * so a bullet indented two spaces sits at 16 dp; marker already ends in a space.
     */
    data class ListItem(val indent: Int, val marker: String, val text: String) : MarkdownBlock
    data class Quote(val text: String) : MarkdownBlock
    data class Code(val text: String) : MarkdownBlock
    data class Image(val alt: String, val url: String) : MarkdownBlock
    data object Rule : MarkdownBlock
    data object Blank : MarkdownBlock
}

/**
 * Needs one to six hashes and then whitespace, and drops a closing run of hashes: "## Title ##"
 * gives level 2 and "Title", while "#Title" or seven hashes are not headings.
 */
private val headingRegex = Regex("^(#{1,6})\\s+(.*?)\\s*#*\\s*$")
private val bulletRegex = Regex("^(\\s*)[-*+]\\s+(.*)$")
private val numberedRegex = Regex("^(\\s*)(\\d+[.)])\\s+(.*)$")
/**
 * Three or more of one character with optional spaces between: "- - -" and "***" match, while
 * "-*-" fails the backreference.
 */
private val ruleRegex = Regex("^\\s*([-*_])(\\s*\\1){2,}\\s*$")
/**
 * Matches a line that is a single image; the URL group stops at whitespace, so in ![a](x.png "t")
 * the title is dropped.
 */
private val imageLineRegex = Regex("^\\s*!\\[([^\\]]*)]\\(([^)\\s]+)[^)]*\\)\\s*$")

private fun parseBlocks(markdown: String): List<MarkdownBlock> {
    val blocks = mutableListOf<MarkdownBlock>()
    val code = StringBuilder()
    var inCode = false
    markdown.replace("\r\n", "\n").lines().forEach { line ->
        if (line.trimStart().startsWith("```") || line.trimStart().startsWith("~~~")) {
            // Fence lines are never shown: an opener's language tag is ignored, and a closer emits
            // the buffer minus its last newline. Either fence kind toggles the flag.
            if (inCode) blocks += MarkdownBlock.Code(code.toString().removeSuffix("\n"))
            code.clear()
            inCode = !inCode
            return@forEach
        }
        if (inCode) {
            code.append(line).append('\n')
            return@forEach
        }
        val heading = headingRegex.find(line)
        val bullet = bulletRegex.find(line)
        val numbered = numberedRegex.find(line)
        val image = imageLineRegex.find(line)
        // The rule test comes before the list patterns because "- - -" and "* * *" also fit
        // bulletRegex.
        blocks += when {
            line.isBlank() -> MarkdownBlock.Blank
            heading != null -> MarkdownBlock.Heading(heading.groupValues[1].length, heading.groupValues[2])
            ruleRegex.matches(line) -> MarkdownBlock.Rule
            image != null -> MarkdownBlock.Image(image.groupValues[1], image.groupValues[2])
            bullet != null -> MarkdownBlock.ListItem(bullet.groupValues[1].length, "• ", taskBox(bullet.groupValues[2]))
            // The number is kept as written, so "3) item" renders as "3) item" and items are never
            // renumbered.
            numbered != null -> MarkdownBlock.ListItem(numbered.groupValues[1].length, numbered.groupValues[2] + " ", taskBox(numbered.groupValues[3]))
            // Only one > is stripped, so "> > x" shows as "> x" at a single quote level.
            line.trimStart().startsWith(">") -> MarkdownBlock.Quote(line.trimStart().removePrefix(">").trimStart())
            else -> MarkdownBlock.Line(line.trim())
        }
    }
    // An unclosed fence still shows its code.
    if (inCode) blocks += MarkdownBlock.Code(code.toString().removeSuffix("\n"))
    return blocks
}

/** Task list items: "[ ] x" and "[x] x" become a box character. */
private fun taskBox(text: String): String = when {
    // Both patterns need the space after the bracket, so a bare "[ ]" stays literal; "[X] " also
    // matches because that check ignores case.
    text.startsWith("[ ] ") -> "☐ " + text.substring(4)
    text.startsWith("[x] ", ignoreCase = true) -> "☑ " + text.substring(4)
    else -> text
}

/** Makes relative markdown URLs absolute against a project's web URL and a ref. */
private class MarkdownLinks(private val webUrl: String?, private val ref: String?) {
    fun resolve(url: String, image: Boolean = false): String {
        // Any URL with a scheme, mailto links, in-page anchors, and every URL when the project has
        // no web URL are returned unchanged.
        if (webUrl.isNullOrBlank() || url.contains("://") || url.startsWith("mailto:") || url.startsWith("#")) {
            return url
        }
        val base = webUrl.trimEnd('/')
        val path = url.removePrefix("./").removePrefix("/")
        return when {
            // Uploads (attachments, pasted images) live under the project, not in the repository.
            url.startsWith("/uploads/") || ref.isNullOrBlank() -> "$base/$path"
            // With ref main, "./docs/a.png" resolves to <web>/-/raw/main/docs/a.png as an image
            // and to <web>/-/blob/main/docs/a.png as a link; a leading / is dropped the same way.
            image -> "$base/-/raw/$ref/$path"
            else -> "$base/-/blob/$ref/$path"
        }
    }
}

private class MarkdownInline(
    val links: TextLinkStyles,
    val code: SpanStyle,
    val resolver: MarkdownLinks,
    val uriHandler: UriHandler,
) {
    fun build(text: String): AnnotatedString = buildAnnotatedString { appendInline(text) }

    private fun AnnotatedString.Builder.appendLink(label: String, url: String) {
        val target = resolver.resolve(url)
        // The target is resolved once and used both as the annotation URL and by the listener,
        // which opens it through the given UriHandler.
        withLink(LinkAnnotation.Url(target, links, LinkInteractionListener { uriHandler.openUri(target) })) {
            appendInline(label)
        }
    }

    private fun AnnotatedString.Builder.appendInline(text: String) {
        var i = 0
        while (i < text.length) {
            val wordStart = i == 0 || !text[i - 1].isLetterOrDigit()
            when {
                // A code span opens only if a later backtick exists, and its content is appended
                // raw without parsing. A lone backtick falls through to the last branch and prints
                // as it is.
                text.startsWith("`", i) && text.indexOf('`', i + 1) > i -> {
                    val end = text.indexOf('`', i + 1)
                    withStyle(code) { append(text.substring(i + 1, end)) }
                    i = end + 1
                }
                // An inline image becomes a link labelled with its alt text; only whole-line
                // images render as Image blocks.
                text.startsWith("![", i) || text.startsWith("[", i) -> {
                    val open = if (text[i] == '!') i + 1 else i
                    val close = text.indexOf("](", open)
                    val end = if (close > 0) text.indexOf(')', close) else -1
                    if (close > 0 && end > 0) {
                        val label = text.substring(open + 1, close)
                        // Text after the first space, such as a title, is cut from the URL; an
                        // empty label shows the URL itself.
                        val url = text.substring(close + 2, end).substringBefore(' ')
                        appendLink(label.ifEmpty { url }, url)
                        i = end + 1
                    } else {
                        append(text[i])
                        i++
                    }
                }
                wordStart && (text.startsWith("https://", i) || text.startsWith("http://", i)) -> {
                    // The URL runs to the next whitespace, minus any trailing . , ; : ) ! ? marks;
                    // i advances only by the trimmed length, so those marks then print as plain
                    // text.
                    val url = text.substring(i).takeWhile { !it.isWhitespace() }.trimEnd('.', ',', ';', ':', ')', '!', '?')
                    appendLink(url, url)
                    i += url.length
                }
                else -> {
                    val marker = listOf("**", "__", "~~", "*", "_").firstOrNull { text.startsWith(it, i) }
                    // The closer is the next occurrence of the same marker. It must leave
                    // non-empty content, and the opener must be followed by a non-space, so "a * b
                    // * c" stays literal.
                    val end = marker?.let { text.indexOf(it, i + it.length) } ?: -1
                    // "_" only opens at a word start so snake_case names stay as they are.
                    if (marker != null && end > i + marker.length && (marker[0] != '_' || wordStart) &&
                        !text[i + marker.length].isWhitespace()
                    ) {
                        val style = when (marker) {
                            "**", "__" -> SpanStyle(fontWeight = FontWeight.Bold)
                            "~~" -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                            else -> SpanStyle(fontStyle = FontStyle.Italic)
                        }
                        // For "**bold**" at i = 0: end = 6, "bold" is parsed recursively in bold,
                        // and i jumps to 8, past the closer.
                        withStyle(style) { appendInline(text.substring(i + marker.length, end)) }
                        i = end + marker.length
                    } else {
                        // A failed "**" prints one "*" and leaves the second to be tried as a
                        // single-star opener, so in "**a*" the "a" comes out italic.
                        append(text[i])
                        i++
                    }
                }
            }
        }
    }
}
