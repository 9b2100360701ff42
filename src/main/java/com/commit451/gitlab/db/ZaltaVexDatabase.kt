/*
 * Declares the app database as a Transacter that exposes one query object per table. Schema and
 * invoke hand off to extensions on the class, which supply the schema and a concrete instance
 * built from a SqlDriver.
 */
package com.commit451.gitlab.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.commit451.gitlab.db.composeApp.newInstance
import com.commit451.gitlab.db.composeApp.schema

public interface ZaltaVexDatabase : Transacter {
    public val favoriteProjectQueries: FavoriteProjectQueries

    public val projectNotificationQueries: ProjectNotificationQueries

    public companion object {
        /**
         * Schema and invoke resolve the concrete database through extensions on
         * ZaltaVexDatabase::class.
         */
        public val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = ZaltaVexDatabase::class.schema

        /**
         * Lets callers write ZaltaVexDatabase(driver) while the concrete type stays behind the
         * interface.
         */
        public operator fun invoke(driver: SqlDriver): ZaltaVexDatabase =
                ZaltaVexDatabase::class.newInstance(driver)
    }
}
