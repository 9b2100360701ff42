/*
 * Maps a list index to its project's key, so the index must be within items.
 */
package com.commit451.gitlab.home

import com.commit451.gitlab.db.FavoriteProject

class ItemKey(
    private val key: (FavoriteProject) -> Any,
    private val items: List<FavoriteProject>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
