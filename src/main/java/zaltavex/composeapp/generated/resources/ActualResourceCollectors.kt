/*
 * Builds one lookup table per resource kind, mapping each key to its resource object, by letting
 * collector functions fill a fresh mutable map. Each table is built on first read through lazy and
 * reused after that. Each collector reads every resource's own lazy property as it puts it, so
 * that object is created at that point.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().also { map -> _collectCommonMainDrawable0Resources(map) }
}

val Res.allStringResources: Map<String, StringResource> by lazy {
    // All five string collectors write into this one map, and put replaces an earlier entry, so a
    // key repeated in a later collector would win.
    mutableMapOf<String, StringResource>().also { map ->
            _collectCommonMainString0Resources(map)
        _collectCommonMainString1Resources(map)
        _collectCommonMainString2Resources(map)
        _collectCommonMainString3Resources(map)
        _collectCommonMainString4Resources(map)
    }
}

val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().also { map -> _collectCommonMainArray0Resources(map) }
}

val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().also { map -> _collectCommonMainPlurals0Resources(map) }
}

val Res.allFontResources: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().also { map -> _collectCommonMainFont0Resources(map) }
}
