package com.calsadex.physicsbox

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.isActive
import kotlin.math.roundToInt

/**
 * A [Layout] that simulates physics for its children and positions them
 * according to per-child [PhysicsConfig] values.
 *
 * @param modifier              Modifier applied to this layout
 * @param state                 Simulation state; use [rememberPhysicsBoxState] to create
 * @param content               Children, each optionally carrying a [PhysicsConfig] through its parent data
 */
@Composable
fun PhysicsBox(
    modifier: Modifier = Modifier,
    state: PhysicsBoxState = rememberPhysicsBoxState(),
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current

    // Step the physics world every frame using the real elapsed time so the
    // simulation runs at the correct speed regardless of the display refresh rate.
    LaunchedEffect(state) {
        // Zero marks "no previous frame", so the first step gets no elapsed time.
        var previousNanos = 0L
        while (isActive) {
            withFrameNanos { nanoTime ->
                val dt = if (previousNanos != 0L) nanoTime - previousNanos else 0L
                previousNanos = nanoTime
                // The first frame steps with zero time. Each step is capped at 0.05 s, so a 200 ms
                // stall advances the world only 0.05 s instead of jumping; a 60 Hz frame of
                // 16,666,667 ns steps about 0.0167 s.
                state.step((dt / 1_000_000_000f).coerceAtMost(0.05f))
            }
        }
    }

    // The state is disposed when this leaves composition or a different state is passed.
    DisposableEffect(state) { onDispose { state.dispose() } }

    // ── Fling / swipe-to-dismiss gesture handling ─────────────────────────
    // Sits on the outer container so we see every touch.
    val flingEnabled = state.isFlingEnabled()
    val flingModifier = modifier.pointerInput(state, flingEnabled) {
        // The block restarts whenever flingEnabled changes, and this returns early so no gestures
        // are read while flinging is off.
        if (!state.isFlingEnabled()) return@pointerInput
        awaitEachGesture {
            // Downs already consumed by a child still start a drag.
            val down = awaitFirstDown(requireUnconsumed = false)
            // Touches that miss every body are ignored for the whole gesture.
            val grabbed = state.findBodyIndexAt(down.position.x, down.position.y)
                ?: return@awaitEachGesture

            state.onDragStart(grabbed, down.position.x, down.position.y)

            val tracker = VelocityTracker()
            tracker.addPosition(down.uptimeMillis, down.position)
            var trackedPointerId = down.id
            var dragEnded = false
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Prefer the same pointer id we started the drag with, but
                // transparently fall back to whatever finger is still down if
                // that one goes away (e.g. a second finger joins and releases).
                val change = event.changes.firstOrNull { it.id == trackedPointerId }
                    ?: event.changes.firstOrNull { it.pressed }?.also { trackedPointerId = it.id }
                    ?: break

                tracker.addPosition(change.uptimeMillis, change.position)

                if (change.pressed) {
                    val delta = change.positionChange()
                    // Only consume real movement; a change with zero delta is left for other
                    // handlers.
                    if (delta != Offset.Zero) {
                        state.onDragMove(grabbed, change.position.x, change.position.y)
                        change.consume()
                    }
                } else {
                    val velocity = tracker.calculateVelocity()
                    state.onDragEnd(grabbed, velocity.x, velocity.y)
                    change.consume()
                    dragEnded = true
                    break
                }
            }

            // Reached when the loop breaks because no pointer is left, so the grabbed body is
            // always released, with zero velocity.
            if (!dragEnded) {
                state.onDragEnd(grabbed, 0f, 0f)
            }
        }
    }

    val layoutPolicy = remember(state, density) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // Dropping the minimums lets each child measure at its own size rather than being
                // stretched to fill the container.
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val placeables = measurables.map { it.measure(looseConstraints) }

                // Honor bounded parent constraints. Otherwise fall back to the
                // size of the flowed content, limited by the constraints.
                val layoutWidth = when {
                    constraints.hasBoundedWidth -> constraints.maxWidth
                    else -> (placeables.maxOfOrNull { it.width } ?: 0).coerceAtLeast(constraints.minWidth)
                }
                val initialPositions = flowInitialPositions(placeables, layoutWidth)
                val contentHeight = initialPositions.zip(placeables).maxOfOrNull { (pos, placeable) ->
                    pos.y + placeable.height
                } ?: 0
                val layoutHeight = when {
                    constraints.hasBoundedHeight -> constraints.maxHeight
                    else -> contentHeight.coerceIn(constraints.minHeight, constraints.maxHeightOrInfinity())
                }

                val specs = placeables.mapIndexed { index, placeable ->
                    val cfg = (measurables[index].parentData as? PhysicsParentData)?.config
                        ?: PhysicsConfig()

                    val pos = initialPositions[index]

                    ChildSpec(
                        widthPx = placeable.width,
                        heightPx = placeable.height,
                        initialX = pos.x,
                        initialY = pos.y,
                        config = cfg,
                    )
                }

                // The world is resynced on every measure, so size, density or child changes reach
                // the simulation before placement.
                state.syncWorld(layoutWidth, layoutHeight, specs, density.density)

                return layout(layoutWidth, layoutHeight) {
                    placeables.forEachIndexed { index, placeable ->
                        val bodyState = state.bodyStateAt(index)
                        val pos = initialPositions[index]
                        // A child with no body state yet is drawn at its flow position, unrotated.
                        val nativeX = bodyState?.x ?: pos.x.toFloat()
                        val nativeY = bodyState?.y ?: pos.y.toFloat()
                        val degrees = bodyState?.rotation ?: 0f

                        placeable.placeWithLayer(
                            x = nativeX.roundToInt(),
                            y = nativeY.roundToInt(),
                        ) {
                            // Rotate around the child's centre, matching a body that spins about
                            // its middle.
                            transformOrigin = TransformOrigin(0.5f, 0.5f)
                            rotationZ = degrees
                        }
                    }
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = flingModifier,
        measurePolicy = layoutPolicy,
    )
}

/**
 * Creates and remembers a [PhysicsBoxState] across recompositions.
 */
@Composable
fun rememberPhysicsBoxState(): PhysicsBoxState = remember { PhysicsBoxState() }

// Lays the children out left to right, wrapping into a new row when the width runs out.
private fun flowInitialPositions(placeables: List<Placeable>, containerWidth: Int): List<IntOffset> {
    if (placeables.isEmpty()) return emptyList()

    val positions = ArrayList<IntOffset>(placeables.size)
    var x = 0
    var y = 0
    var rowHeight = 0

    placeables.forEach { placeable ->
        if (x > 0 && x + placeable.width > containerWidth) {
            x = 0
            y += rowHeight
            rowHeight = 0
        }
        positions += IntOffset(x, y)
        x += placeable.width
        rowHeight = maxOf(rowHeight, placeable.height)
    }

    return positions
}

/**
 * Int.MAX_VALUE serves as an open upper bound for coerceIn.
 */
private fun Constraints.maxHeightOrInfinity(): Int =
    if (hasBoundedHeight) maxHeight else Int.MAX_VALUE
