/*
 * Reads and writes favorite-project rows through a SqlDriver. The select methods return lazy Query
 * objects that pass each cursor row to a caller mapper, and overloads map those rows to
 * FavoriteProject. insert and deleteById run at once and then notify listeners on the
 * "FavoriteProject" table, so live selectAll and selectById queries know to re-run.
 */
package com.commit451.gitlab.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class FavoriteProjectQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position 0 to 3 in SELECT order. The !! on the first three throws if a
     * stored value is null, while avatarUrl may be null. Rows come back highest rowid first.
     */
    public fun <T : Any> selectAll(mapper: (
        projectId: Long,
        projectName: String,
        ownerName: String,
        avatarUrl: String?,
    ) -> T): Query<T> = Query(85516453, arrayOf("FavoriteProject"), driver, "FavoriteProject.sq",
            "selectAll", "SELECT FavoriteProject.projectId, FavoriteProject.projectName, FavoriteProject.ownerName, FavoriteProject.avatarUrl FROM FavoriteProject ORDER BY rowid DESC") { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)
        )
    }

    public fun selectAll(): Query<FavoriteProject> = selectAll { projectId, projectName, ownerName,
      avatarUrl ->
      FavoriteProject(
          projectId,
          projectName,
          ownerName,
          avatarUrl
      )
    }

    /**
     * Uses the same column mapping as selectAll, but the query is a SelectByIdQuery, so the bound
     * id is kept for every re-execution.
     */
    public fun <T : Any> selectById(projectId: Long, mapper: (
        projectId: Long,
        projectName: String,
        ownerName: String,
        avatarUrl: String?,
    ) -> T): Query<T> = SelectByIdQuery(projectId) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)
        )
    }

    public fun selectById(projectId: Long): Query<FavoriteProject> = selectById(projectId) { projectId_,
      projectName, ownerName, avatarUrl ->
      FavoriteProject(
          projectId_,
          projectName,
          ownerName,
          avatarUrl
      )
    }

    public fun insert(
        projectId: Long?,
        projectName: String,
        ownerName: String,
        avatarUrl: String?,
    ): QueryResult<Long> {
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key is replaced
        // instead of the statement failing.
        val result = driver.execute(1325834521, """
        |INSERT OR REPLACE INTO FavoriteProject (projectId, projectName, ownerName, avatarUrl)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
            bindLong(0, projectId)
            bindString(1, projectName)
            bindString(2, ownerName)
            bindString(3, avatarUrl)
        }
        // Runs after the write, so listeners on the FavoriteProject table re-run their queries;
        // this includes the listeners of both select methods.
        notifyQueries(1325834521) { emit ->
            emit("FavoriteProject")
        }
        return result
    }

    public fun deleteById(projectId: Long): QueryResult<Long> {
        // Removes every row with that id; if nothing matches, that is not an error.
        val result = driver.execute(1776629373, """DELETE FROM FavoriteProject WHERE projectId = ?""", 1) {
            bindLong(0, projectId)
        }
        notifyQueries(1776629373) { emit ->
            emit("FavoriteProject")
        }
        return result
    }

    /**
     * Binds projectId again on each execute. It listens on the whole FavoriteProject table, so any
     * insert or delete notifies it, even one for another id.
     */
    private inner class SelectByIdQuery<out T : Any>(
        public val projectId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("FavoriteProject", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("FavoriteProject", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-1643915954, """SELECT FavoriteProject.projectId, FavoriteProject.projectName, FavoriteProject.ownerName, FavoriteProject.avatarUrl FROM FavoriteProject WHERE projectId = ?""", mapper, 1) {
            bindLong(0, projectId)
        }

        override fun toString(): String = "FavoriteProject.sq:selectById"
    }
}
