/*
 * Keeps one shared instance of each small piece of job-screen UI: the erase prompt's title,
 * message and button labels, the close, settings and jump-to-bottom icons, several action labels,
 * and list items for a load failure, a progress indicator and bottom spacing. Every field is built
 * once, when the object initializes, by composableLambdaInstance with a fixed integer key and
 * false for its tracked flag. Each field is reached only through the matching getLambda accessor
 * at the bottom. Every lambda takes the same path: it records source information and asks the
 * composer whether it must run given the changed flags. If so, it brackets its content with trace
 * events when tracing is on; otherwise it skips to the end of its group. The two Box items write
 * their layout node by hand, creating or reusing it and setting its fields before they emit the
 * child and close the node.
 */
package com.commit451.gitlab.job

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon_ww6aTOc
import androidx.compose.material3.Icon_ww6aTOc_3
import androidx.compose.material3.CircularProgressIndicator_4lLiAd8
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHashCode
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_cancel
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_download
import zaltavex.composeapp.generated.resources.action_erase
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.erase_build_confirm
import zaltavex.composeapp.generated.resources.erase_build_message
import zaltavex.composeapp.generated.resources.erase_build_title
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.settings
import zaltavex.composeapp.generated.resources.unable_to_load_build

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$JobScreenKt` {
    /**
     * Title of the erase prompt: the erase_build_title string drawn in the error color, which is
     * read from the current MaterialTheme color scheme on every run, so a theme change is picked
     * up on recomposition.
     */
    private val eraseBuildTitle: (Composer, Int) -> Unit =
        composableLambdaInstance(
            186747130,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C177@7467L44,178@7555L11,176@7434L156:JobScreen.kt#bq2vis")
                // The low two bits of changed decide whether the parameters may have changed.
                // changed = 2 gives 2 != 2, which is false, and with bit 0 clear the composer may
                // skip to the else branch. changed = 0 gives 0 != 2, which is true, and changed =
                // 3 gives 3 != 2 and also sets bit 0, so in both cases the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace events are emitted only while a trace is recording, and the matching
                    // traceEventEnd after the content is guarded by the same check.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            186747130,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$186747130.<anonymous> (JobScreen.kt:176)",
                        )
                    }
                    // This is the only Text call here that supplies a color argument, and its
                    // trailing value 262138 differs from the 262142 passed by the plain Text
                    // lambdas. Every other styling argument is null, 0, 0L or false.
                    Text_Nvy7gAk(
                        stringResource(Res.string.erase_build_title, composer, 0),
                        null,
                        MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getError_0d7_KjU(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262138,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping leaves the content emitted by an earlier run in place, and on this
                    // pass no string is looked up and no Text is called.
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Body text of the same erase prompt: erase_build_message in the default color, with every
     * styling argument left at null or zero.
     */
    private val eraseBuildMessage: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1853927975,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C181@7639L46,181@7627L59:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1853927975,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-1853927975.<anonymous> (JobScreen.kt:181)",
                        )
                    }
                    // Same call shape as the title except that the color slot holds 0L here.
                    Text_Nvy7gAk(
                        stringResource(Res.string.erase_build_message, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    // Closes the trace slice opened above; it runs only on the executing branch,
                    // so a skipped pass records neither start nor end.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Label for the button that confirms erasing, showing erase_build_confirm. It takes a RowScope
     * receiver, so it fits slots typed (RowScope, Composer, Int) -> Unit, and its changed flags
     * are tested with mask 17 rather than 3.
     */
    private val eraseConfirmButtonText: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            98018145,
            false,
            { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C192@8090L46,192@8085L52:JobScreen.kt#bq2vis")
                // Mask 17 checks bit 4 together with the forcing bit 0. changed = 16 gives 16 !=
                // 16, which is false, so the group may be skipped; changed = 17 gives 17 != 16 and
                // changed = 0 gives 0 != 16, and in both cases the body runs.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            98018145,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$98018145.<anonymous> (JobScreen.kt:192)",
                        )
                    }
                    Text_Nvy7gAk(
                        stringResource(Res.string.erase_build_confirm, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (RowScope, Composer, Int) -> Unit
    /**
     * Dismiss label that pairs with the confirm label and also takes a RowScope. It reads
     * Res.string.cancel, while cancelText further down reads Res.string.action_cancel, so the two
     * can show different wording.
     */
    private val cancelButtonText: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            311635231,
            false,
            { rowScope: RowScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C197@8294L33,197@8289L39:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            311635231,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$311635231.<anonymous> (JobScreen.kt:197)",
                        )
                    }
                    Text_Nvy7gAk(
                        stringResource(Res.string.cancel, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (RowScope, Composer, Int) -> Unit
    /**
     * Icon drawn from the ic_back_24dp drawable, with action_close as its content description; the
     * text announced for it follows action_close, whatever the drawable shows.
     */
    private val closeIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1438872594,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C283@10840L42,284@10925L39,282@10804L178:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1438872594,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-1438872594.<anonymous> (JobScreen.kt:282)",
                        )
                    }
                    // Uses the Painter-taking variant Icon_ww6aTOc_3, built from painterResource,
                    // and passes Painter.`$stable` in the slot where the vector icons below pass 0
                    // or 48. The modifier and tint are null and 0L.
                    Icon_ww6aTOc_3(
                        painterResource(Res.drawable.ic_back_24dp, composer, 0),
                        stringResource(Res.string.action_close, composer, 0),
                        null, 0L, composer, Painter.`$stable`, 12,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Icon showing the built-in Icons.Default.MoreVert vector, labelled for accessibility with the
     * settings string.
     */
    private val settingsIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -2078356325,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C292@11209L35,290@11104L158:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2078356325,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-2078356325.<anonymous> (JobScreen.kt:290)",
                        )
                    }
                    // Icon_ww6aTOc takes the ImageVector directly, so no painter is loaded here,
                    // unlike closeIcon.
                    Icon_ww6aTOc(
                        Icons.Default.MoreVert,
                        stringResource(Res.string.settings, composer, 0),
                        null, 0L, composer, 0, 12,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Label text for a retry action, the action_retry string. It has no receiver, so it fits slots
     * typed (Composer, Int) -> Unit and tests changed with mask 3, like the title.
     */
    private val retryButtonText: (Composer, Int) -> Unit =
        composableLambdaInstance(
            2089310596,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C300@11488L39,300@11483L45:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2089310596,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$2089310596.<anonymous> (JobScreen.kt:300)",
                        )
                    }
                    Text_Nvy7gAk(
                        stringResource(Res.string.action_retry, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Label for an erase action, action_erase. This is separate from eraseConfirmButtonText, which
     * shows erase_build_confirm and expects a RowScope.
     */
    private val eraseButtonText: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1530747269,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C307@11756L39,307@11751L45:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1530747269,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-1530747269.<anonymous> (JobScreen.kt:307)",
                        )
                    }
                    Text_Nvy7gAk(
                        stringResource(Res.string.action_erase, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Label read from action_cancel, with no receiver; cancelButtonText is the RowScope label that
     * reads Res.string.cancel instead.
     */
    private val cancelText: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -882519812,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C314@12024L40,314@12019L46:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -882519812,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-882519812.<anonymous> (JobScreen.kt:314)",
                        )
                    }
                    Text_Nvy7gAk(
                        stringResource(Res.string.action_cancel, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * Label for a download action, action_download, emitted the same way as the other plain
     * labels, with all styling left at defaults.
     */
    private val downloadButtonText: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1875874913,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C322@12344L42,322@12339L48:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1875874913,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-1875874913.<anonymous> (JobScreen.kt:322)",
                        )
                    }
                    Text_Nvy7gAk(
                        stringResource(Res.string.action_download, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit
    /**
     * List item shown when the build cannot be loaded: a centered unable_to_load_build message
     * inside a full-width Box padded by 32 dp. The LazyItemScope receiver makes it fit slots typed
     * (LazyItemScope, Composer, Int) -> Unit, which is why the check below uses mask 17.
     */
    private val unableToLoadItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1759127742,
            false,
            { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C403@15034L328:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1759127742,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$1759127742.<anonymous> (JobScreen.kt:403)",
                        )
                    }
                    // Centered full-width Box, expanded inline into a layout node
                    val modifier = Modifier.fillMaxWidth().padding(32.dp)
                    val contentAlignment = Alignment.Center
                    // Five source-information markers open on the way in, for Box, Layout, the
                    // reusable node, the Box content and the text, and they close in reverse order
                    // at the end. Each start needs its end so that the recorded groups stay
                    // balanced.
                    sourceInformationMarkerStart(
                        composer,
                        1042775818,
                        "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo",
                    )
                    // maybeCachedBoxMeasurePolicy returns the Box measure policy for center
                    // alignment; false means the minimum constraints are not passed on to the
                    // child.
                    val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, false)
                    sourceInformationMarkerStart(
                        composer,
                        -1159599143,
                        "CC(Layout)P(!1,2)81@3355L27,84@3521L416:Layout.kt#80mrfh",
                    )
                    // hashCode() turns the composer's current key hash into the Int that
                    // SetCompositeKeyHash stores on the node, which ties the node to its position
                    // in the composition.
                    val compositeKeyHash = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    // Locals are captured at this point, so the node later resolves
                    // CompositionLocal values as they are seen from this item.
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    // materializeModifier resolves the modifier chain in this composer's context
                    // before it is stored. The chain is fillMaxWidth followed by 32 dp of padding
                    // on every side.
                    val materializedModifier = materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(
                        composer,
                        -553112988,
                        "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp",
                    )
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // On the first composition inserting is true, and a new node is built from
                    // ComposeUiNode.Constructor. On later passes useNode takes the node already
                    // recorded at this position, and the updater below refreshes only the values
                    // that changed.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // set writes a value only when the node is new or the value differs from the
                    // stored one, so a reused node gets its new key hash too. reconcile runs on
                    // every pass. The modifier is applied last, after the measure policy and
                    // locals; keep this order.
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
                    val scope: BoxScope = BoxScopeInstance
                    sourceInformationMarkerStart(
                        composer,
                        -1162398397,
                        "C409@15292L47,409@15280L60:JobScreen.kt#bq2vis",
                    )
                    // The Box's only child, so the center alignment and the 32 dp padding frame
                    // this text alone.
                    Text_Nvy7gAk(
                        stringResource(Res.string.unable_to_load_build, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    // The first two ends close the text and Box-content markers. endNode then
                    // closes the node opened by startReusableNode, and the last three ends close
                    // the node, Layout and Box markers.
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    composer.endNode()
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (LazyItemScope, Composer, Int) -> Unit
    /**
     * Loading item: a CircularProgressIndicator centered in the same full-width, 32 dp padded Box
     * that unableToLoadItem uses, with the same node creation, updates and marker sequence.
     */
    private val progressItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1013253899,
            false,
            { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C417@15552L295:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1013253899,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$-1013253899.<anonymous> (JobScreen.kt:417)",
                        )
                    }
                    // Centered full-width Box, expanded inline into a layout node
                    val modifier = Modifier.fillMaxWidth().padding(32.dp)
                    val contentAlignment = Alignment.Center
                    sourceInformationMarkerStart(
                        composer,
                        1042775818,
                        "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo",
                    )
                    val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, false)
                    sourceInformationMarkerStart(
                        composer,
                        -1159599143,
                        "CC(Layout)P(!1,2)81@3355L27,84@3521L416:Layout.kt#80mrfh",
                    )
                    // The key hash, locals and modifier are gathered again for this node; none are
                    // shared with unableToLoadItem's node, because each item owns its own
                    // position.
                    val compositeKeyHash = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(
                        composer,
                        -553112988,
                        "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp",
                    )
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // A new node is built only while inserting; otherwise the existing node is
                    // reused and refreshed by the updater below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Same update order as unableToLoadItem, with the modifier set last and the
                    // key hash written whenever it changes.
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
                    val scope: BoxScope = BoxScopeInstance
                    sourceInformationMarkerStart(composer, 570661677, "C423@15798L27:JobScreen.kt#bq2vis")
                    // Every argument is null, 0L or 0.0f, so the indicator uses its own default
                    // size, color and stroke, and nothing in it depends on screen state.
                    CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    // Closes the indicator and Box-content markers, then the node, then the three
                    // outer markers, matching the five starts above.
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    composer.endNode()
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (LazyItemScope, Composer, Int) -> Unit
    /**
     * List item that adds 60 dp of empty vertical space. It has no width modifier, so only its
     * height affects the list.
     */
    private val spacerItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            934182298,
            false,
            { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                sourceInformation(composer, "C504@19160L41:JobScreen.kt#bq2vis")
                // Same mask-17 test as the other LazyItemScope items: changed = 16 may skip, while
                // 0 or 17 runs the body.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            934182298,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$934182298.<anonymous> (JobScreen.kt:504)",
                        )
                    }
                    Spacer(Modifier.height(60.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (LazyItemScope, Composer, Int) -> Unit
    /**
     * Down-arrow icon from Icons.Default.KeyboardArrowDown. Its content description is the literal
     * "Jump to bottom" rather than a string resource, unlike closeIcon and settingsIcon.
     */
    private val jumpToBottomIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(
            2098315819,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(composer, "C520@19718L148:JobScreen.kt#bq2vis")
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2098315819,
                            changed,
                            -1,
                            "com.commit451.gitlab.job.ComposableSingletons\$JobScreenKt.lambda\$2098315819.<anonymous> (JobScreen.kt:520)",
                        )
                    }
                    // Uses the same vector-icon variant as settingsIcon but passes 48 in the slot
                    // where that call passes 0.
                    Icon_ww6aTOc(
                        Icons.Default.KeyboardArrowDown,
                        "Jump to bottom",
                        null, 0L, composer, 48, 12,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }) as (Composer, Int) -> Unit

    /**
     * Each accessor returns the stored field, so repeated calls yield the same instance. The name
     * spells the field's key with a leading underscore for a minus sign: progressItem was created
     * with -1013253899 and is read through _1013253899.
     */
    fun `getLambda$_1013253899$composeApp`(): (LazyItemScope, Composer, Int) -> Unit = progressItem

    /**
     * closeIcon, created with -1438872594, is read through _1438872594.
     */
    fun `getLambda$_1438872594$composeApp`(): (Composer, Int) -> Unit = closeIcon

    fun `getLambda$_1530747269$composeApp`(): (Composer, Int) -> Unit = eraseButtonText

    fun `getLambda$_1853927975$composeApp`(): (Composer, Int) -> Unit = eraseBuildMessage

    fun `getLambda$_1875874913$composeApp`(): (Composer, Int) -> Unit = downloadButtonText

    fun `getLambda$_2078356325$composeApp`(): (Composer, Int) -> Unit = settingsIcon

    fun `getLambda$_882519812$composeApp`(): (Composer, Int) -> Unit = cancelText

    /**
     * Positive keys have no underscore: unableToLoadItem was created with 1759127742, and the name
     * keeps those digits as they are.
     */
    fun `getLambda$1759127742$composeApp`(): (LazyItemScope, Composer, Int) -> Unit = unableToLoadItem

    fun `getLambda$186747130$composeApp`(): (Composer, Int) -> Unit = eraseBuildTitle

    fun `getLambda$2089310596$composeApp`(): (Composer, Int) -> Unit = retryButtonText

    /**
     * jumpToBottomIcon takes only the composer and changed flags, so a caller can invoke it
     * directly in an icon slot.
     */
    fun `getLambda$2098315819$composeApp`(): (Composer, Int) -> Unit = jumpToBottomIcon

    /**
     * cancelButtonText and eraseConfirmButtonText are the only accessors whose lambdas expect a
     * RowScope as their first argument.
     */
    fun `getLambda$311635231$composeApp`(): (RowScope, Composer, Int) -> Unit = cancelButtonText

    /**
     * spacerItem, progressItem and unableToLoadItem are the only three lambdas that expect a
     * LazyItemScope first.
     */
    fun `getLambda$934182298$composeApp`(): (LazyItemScope, Composer, Int) -> Unit = spacerItem

    fun `getLambda$98018145$composeApp`(): (RowScope, Composer, Int) -> Unit = eraseConfirmButtonText
}
