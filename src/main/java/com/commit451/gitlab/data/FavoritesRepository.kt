/*
 * Keeps the user's favorite projects in the local SQLDelight database and offers them both as
 * flows and as one-shot calls. The database is opened lazily on first use and shared by every
 * instance through the companion. When rows change through these queries, the flows re-run the
 * query on Dispatchers.Default and emit the new result.
 */
package com.commit451.gitlab.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.touchlab.kermit.Logger
import com.commit451.gitlab.db.FavoriteProject
import com.commit451.gitlab.db.FavoriteProjectQueries
import com.commit451.gitlab.db.ZaltaVexDatabase
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

@Inject
class FavoritesRepository {

    companion object {
        private val database: ZaltaVexDatabase by lazy {
            ZaltaVexDatabase(createDatabaseDriver())
        }
    }

    private val queries: FavoriteProjectQueries get() = database.favoriteProjectQueries

    fun observeAll(): Flow<List<FavoriteProject>> =
        queries.selectAll().asFlow().mapToList(Dispatchers.Default)

    fun observeById(projectId: Long): Flow<FavoriteProject?> =
        queries.selectById(projectId).asFlow().mapToOneOrNull(Dispatchers.Default)

    fun addFavorite(projectId: Long, projectName: String, ownerName: String, avatarUrl: String?) {
        queries.insert(projectId, projectName, ownerName, avatarUrl)
    }

    fun removeFavorite(projectId: Long) {
        queries.deleteById(projectId)
    }

    /**
     * Runs on the caller's thread. A failed query is logged and reported as not favorite, while
     * addFavorite and removeFavorite let their errors reach the caller.
     */
    fun isFavorite(projectId: Long): Boolean {
        return try {
            queries.selectById(projectId).executeAsOneOrNull() != null
        } catch (e: Exception) {
            Logger.w(e) { "Failed to check favorite status" }
            false
        }
    }
}
