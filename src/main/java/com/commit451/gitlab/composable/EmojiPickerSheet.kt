/*
 * Shows a bottom sheet for picking an emoji from GemojiDb, either by browsing a fixed frequent
 * list and one tab per EmojiCategory or by typing a search query. The search text picks the
 * branch: a blank query shows the tab row and that tab's grid, and any other text shows the
 * filtered results. Both branches share one grid scroll state, which a tab click resets to the
 * top. Picking an emoji reports its name, animates the sheet hidden, and calls onDismiss once that
 * hide coroutine has finished.
 */
package com.commit451.gitlab.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.commit451.gitlab.emoji.EmojiCategory
import com.commit451.gitlab.emoji.GemojiDb

import kotlinx.coroutines.launch

// Frequently used emoji names
private val frequentEmojiNames = listOf(
    "thumbsup", "thumbsdown", "heart", "tada",
    "smile", "laughing", "confused", "astonished",
    "sob", "rocket", "fire", "eyes",
    "raised_hands", "clap", "pray", "100",
    "white_check_mark", "x", "warning", "bulb"
)

/**
 * onDismiss is called both when the user dismisses the sheet and after a selection has finished
 * hiding it, so a caller that removes the sheet from composition there handles both paths.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmojiPickerSheet(
    onEmojiSelected: (emojiName: String) -> Unit,
    onDismiss: () -> Unit
) {
    // Skipping the partial state opens the sheet straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    var searchQuery by remember { mutableStateOf("") }
    // The tab row is offset by one from this value, because tab 0 is the star tab. So tab index =
    // selectedCategoryIndex + 1, and values from 0 up index into categories.
    var selectedCategoryIndex by remember { mutableStateOf(-1) } // -1 = Frequently Used
    val categories = remember { EmojiCategory.entries }
    val byCategory = remember { GemojiDb.byCategory }

    // Computed once and kept for the life of the sheet. Names with no matching entry are dropped,
    // so the list can be shorter than the name list but keeps its order.
    val frequentlyUsed = remember {
        frequentEmojiNames.mapNotNull { name -> GemojiDb.entries.find { it.name == name } }
    }

    // Recomputed whenever the query changes. A lowercased query is matched as a substring of each
    // name, alias or tag, so "thumb" finds "thumbsup".
    val searchResults by remember(searchQuery) {
        derivedStateOf {
            // An empty or whitespace-only query gives no results. The branch below shows category
            // browsing in that case, so this list is not displayed then.
            if (searchQuery.isBlank()) emptyList()
            else {
                val query = searchQuery.lowercase()
                GemojiDb.entries.filter { entry ->
                    entry.name.contains(query) ||
                        entry.aliases.any { it.contains(query) } ||
                        entry.tags.any { it.contains(query) }
                }
            }
        }
    }

    // One state serves both the category grid and the search grid, so scroll position carries
    // across when the view switches between them.
    val gridState = rememberLazyGridState()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Search field
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                placeholder = { Text("Search emojis...") },
                leadingIcon = { Text("🔍") },
                singleLine = true
            )

            if (searchQuery.isBlank()) {
                // Category tabs
                val tabs = remember { listOf("⭐") + categories.map { it.icon } }
                // For example, a selectedCategoryIndex of -1 highlights tab 0 (the star), and a
                // value of 2 highlights tab 3.
                SecondaryScrollableTabRow(
                    selectedTabIndex = selectedCategoryIndex + 1,
                    modifier = Modifier.fillMaxWidth(),
                    edgePadding = 8.dp
                ) {
                    tabs.forEachIndexed { index, icon ->
                        Tab(
                            selected = index == selectedCategoryIndex + 1,
                            onClick = {
                                selectedCategoryIndex = index - 1
                                coroutineScope.launch {
                                    // Each tab change jumps back to the first emoji, so a new
                                    // category never opens partway down.
                                    gridState.scrollToItem(0)
                                }
                            },
                            text = {
                                Text(icon, style = MaterialTheme.typography.titleMedium)
                            }
                        )
                    }
                }

                // Emoji grid for selected category
                val displayEmojis = remember(selectedCategoryIndex) {
                    if (selectedCategoryIndex == -1) {
                        frequentlyUsed
                    } else {
                        // A category with no entries in byCategory yields an empty list, which
                        // EmojiGrid shows as "No emojis found".
                        byCategory[categories[selectedCategoryIndex]] ?: emptyList()
                    }
                }
                EmojiGrid(
                    emojis = displayEmojis,
                    gridState = gridState,
                    onEmojiSelected = { entry ->
                        onEmojiSelected(entry.name)
                        coroutineScope.launch {
                            // hide suspends until the sheet animation ends. invokeOnCompletion
                            // then runs onDismiss, and it also runs if the coroutine is cancelled.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onDismiss()
                        }
                    }
                )
            } else {
                // Search results
                EmojiGrid(
                    emojis = searchResults,
                    gridState = gridState,
                    onEmojiSelected = { entry ->
                        onEmojiSelected(entry.name)
                        coroutineScope.launch {
                            // The same select-then-hide-then-dismiss sequence as the category
                            // grid, applied to a search result.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onDismiss()
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun EmojiGrid(
    emojis: List<GemojiDb.Entry>,
    gridState: LazyGridState,
    onEmojiSelected: (GemojiDb.Entry) -> Unit
) {
    // The grid always uses eight columns, whatever the screen width.
    val columnCount = 8
    // An empty list replaces the grid with a fixed 200dp placeholder, so the sheet keeps some
    // height when nothing matches.
    if (emojis.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "No emojis found",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    } else {
        // A fixed 350dp height keeps the sheet the same size however many emojis the list holds.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp),
            state = gridState,
            contentPadding = PaddingValues(8.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Items are keyed by name, so names must be unique within one list, because lazy grids
            // reject duplicate keys.
            items(emojis, key = { it.name }) { entry ->
                TextButton(
                    onClick = { onEmojiSelected(entry) },
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(
                        entry.emoji,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }
        }
    }
}
