/*
 * Maps a list index to its project's content type through the held items list.
 */
package com.commit451.gitlab.home

import com.commit451.gitlab.db.FavoriteProject

class ItemContentType(
    private val contentType: (FavoriteProject) -> Any?,
    private val items: List<FavoriteProject>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
