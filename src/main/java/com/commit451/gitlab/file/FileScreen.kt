package com.commit451.gitlab.file

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.AsyncImage
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.platform.openInBrowser
import org.jetbrains.compose.resources.stringResource

/**
 * One repository file of [projectId] at [path] on [branch]: text, or an image with zoom.
 */
data class FileScreen(val projectId: Long, val path: String, val branch: String) : Screen {
    /**
     * The key is the data class's generated toString, so it combines projectId, path and branch;
     * the same file on the same branch gives the same key, and a change in any field gives a
     * distinct one.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The initializer lambda only runs when no view model exists yet for the current owner, so
        // graph.fileViewModel is read once and the instance is reused across recompositions.
        val viewModel = viewModel { graph.fileViewModel }
        val navigator = LocalNavigator.currentOrThrow
        // Collecting the state flow recomposes Content on every new FileState emitted by the view
        // model.
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, so initialize runs once when Content enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, path, branch)
        }

        // The browser action appends "/-/blob/<branch>/<path>" to the project's webUrl; for branch
        // main and path src/A.kt it opens webUrl + "/-/blob/main/src/A.kt". If project or webUrl
        // is null, the click does nothing.
        FileScreenContent(
            state = state,
            onBackClick = { navigator.pop() },
            onRefresh = { viewModel.refresh() },
            onOpenInBrowser = {
                state.project?.webUrl?.let { openInBrowser("$it/-/blob/$branch/$path") }
            },
        )
    }
}

@Suppress("MagicNumber", "FunctionNaming")
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun FileScreenContent(
    state: FileState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit = {},
    onOpenInBrowser: () -> Unit,
) {
    val snackbarHostState = LocalSnackbarHostState.current
    // stringResource is composable, so the text is resolved here rather than inside the effect;
    // the same value also feeds the centered message branch below.
    val messageText = state.messageResId?.let { stringResource(it) }
    // Keyed on messageResId, so a snackbar shows only when the id changes to a non-null value. The
    // same id arriving again does not show it twice, and a change to null shows nothing.
    LaunchedEffect(state.messageResId) {
        messageText?.let { snackbarHostState.showSnackbar(it) }
    }

    // The title falls back to an empty string while fileName is still null.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.fileName ?: "") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onOpenInBrowser) {
                        Icon(
                            imageVector = Icons.Default.Public,
                            contentDescription = "Open in browser",
                        )
                    }
                },
            )
        },
    ) { scaffoldPaddingValues ->
        PullToRefreshBox(
            isRefreshing = state.isLoading,
            onRefresh = onRefresh,
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPaddingValues),
        ) {
            val textContent = state.textContent
            val imageBytes = state.imageBytes
            // Despite its name this holds the nullable resource id, and only its presence is
            // tested.
            val showMessage = state.messageResId

            // Branch order sets precedence. The spinner only appears for a load with no
            // repositoryFile yet; during a reload of an existing file, the old content stays and
            // the pull-to-refresh indicator shows instead. An image wins over text if both are
            // set, and if no branch matches, the box stays empty.
            when {
                state.repositoryFile == null && state.isLoading -> {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }

                imageBytes != null -> {
                    ZoomableImage(
                        imageBytes = imageBytes,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                textContent != null -> {
                    SelectionContainer {
                        // Horizontal scroll gives the text unbounded width, so long lines scroll
                        // sideways instead of wrapping; the monospace font keeps columns aligned.
                        Text(
                            text = textContent,
                            modifier = Modifier
                                .fillMaxSize()
                                .horizontalScroll(rememberScrollState())
                                .verticalScroll(rememberScrollState())
                                .padding(12.dp),
                            fontFamily = FontFamily.Monospace,
                            fontSize = 13.sp,
                            lineHeight = 19.sp,
                        )
                    }
                }

                showMessage != null -> {
                    Text(
                        text = messageText ?: "",
                        modifier = Modifier.align(Alignment.Center),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}

/**
 * Pinch zoom is clamped to the range 1 to 5, where 1 is natural size, and a double tap at natural
 * size jumps straight to 2.
 */
private const val MIN_SCALE = 1f
private const val MAX_SCALE = 5f
private const val DOUBLE_TAP_SCALE = 2f

/**
 * Shows an image with pinch to zoom, pan and double-tap to toggle zoom.
 */
@Composable
@Suppress("MagicNumber")
private fun ZoomableImage(
    imageBytes: ByteArray,
    modifier: Modifier = Modifier,
) {
    // These remember calls have no key, so if imageBytes changes, the new image keeps the current
    // zoom and pan.
    var scale by remember { mutableFloatStateOf(MIN_SCALE) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    var containerSize by remember { mutableStateOf(IntSize.Zero) }

    // Zoom and pan are drawn through graphicsLayer, so the layout size stays the container size
    // and offset is a pixel translation of the scaled image.
    AsyncImage(
        model = imageBytes,
        contentDescription = null,
        modifier = modifier
            .onSizeChanged { size ->
                containerSize = size
                // A resized container may invalidate the current offset; clamp it
                // so the image is never fully off-screen.
                offset = offset.coerceInBounds(scale, size)
            }
            .pointerInput(containerSize) {
                // Keyed on containerSize, so both gesture detectors restart whenever the container
                // is resized.
                detectTapGestures(
                    onDoubleTap = { tapPosition ->
                        if (scale > MIN_SCALE) {
                            // Any scale above 1, including one reached by pinching, is reset to
                            // natural size by a double tap.
                            scale = MIN_SCALE
                            offset = Offset.Zero
                        } else {
                            scale = DOUBLE_TAP_SCALE
                            val cx = containerSize.width / 2f
                            val cy = containerSize.height / 2f
                            // For a 1000x800 container and a tap at (700, 400), the offset is
                            // (-200, 0); the bounds at scale 2 are ±500 by ±400, so it is kept
                            // unchanged.
                            offset = Offset(
                                cx - tapPosition.x,
                                cy - tapPosition.y,
                            ).coerceInBounds(scale, containerSize)
                        }
                    },
                )
            }
            .pointerInput(containerSize) {
                // zoom is the factor since the previous event, so scale compounds: at scale 4, a
                // zoom of 1.5 would give 6, which is clamped to 5.
                detectTransformGestures(
                    onGesture = { _, pan, zoom, _ ->
                        val newScale = (scale * zoom).coerceIn(MIN_SCALE, MAX_SCALE)
                        scale = newScale
                        if (newScale == MIN_SCALE) {
                            // Fully zoomed out: snap to natural size, no pan possible.
                            offset = Offset.Zero
                        } else {
                            // The pan is added in screen pixels, not divided by scale, so at high
                            // zoom the image follows the finger one to one.
                            offset = (offset + pan).coerceInBounds(newScale, containerSize)
                        }
                    },
                )
            }
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            },
    )
}

/**
 * Clamps [this] offset so the scaled image never drifts fully out of the
 * visible container. At scale == 1 the only valid offset is [Offset.Zero].
 */
@Suppress("MagicNumber")
private fun Offset.coerceInBounds(scale: Float, containerSize: IntSize): Offset {
    // Before the first onSizeChanged the container is Zero and no bounds are known, so the image
    // is kept centered.
    if (scale <= MIN_SCALE || containerSize == IntSize.Zero) return Offset.Zero
    // With the default center transform origin, a scaled image overhangs each side by
    // width*(scale-1)/2. For a width of 1000 at scale 3, maxX is 1000, so an image edge can reach
    // the container edge but never move inside it.
    val maxX = containerSize.width * (scale - 1f) / 2f
    val maxY = containerSize.height * (scale - 1f) / 2f
    return Offset(
        x = x.coerceIn(-maxX, maxX),
        y = y.coerceIn(-maxY, maxY),
    )
}
