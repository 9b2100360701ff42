/*
 * Draws one favorite project row followed by a divider for a lazy list item, looking the project
 * up by index in the held list.
 */
package com.commit451.gitlab.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.commit451.gitlab.db.FavoriteProject

class FavoriteItemContent(
    private val items: List<FavoriteProject>,
    private val onFavoriteClick: (FavoriteProject) -> Unit,
    private val onRemoveFavorite: (FavoriteProject) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or this lookup throws.
        val fav = items[index]
        FavoriteItem(
            project = fav,
            onClick = { onFavoriteClick(fav) },
            onRemove = { onRemoveFavorite(fav) }
        )
        HorizontalDivider()
    }
}
