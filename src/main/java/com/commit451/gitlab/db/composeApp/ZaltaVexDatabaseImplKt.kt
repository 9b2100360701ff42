/*
 * Extensions on the interface's KClass hand out the implementation's Schema object and build a
 * database from a driver.
 */
package com.commit451.gitlab.db.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.commit451.gitlab.db.ZaltaVexDatabase
import kotlin.reflect.KClass

/**
 * Lets callers write ZaltaVexDatabase::class.schema or newInstance(driver) without referencing
 * ZaltaVexDatabaseImpl.
 */
internal val KClass<ZaltaVexDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = ZaltaVexDatabaseImpl.Schema

/**
 * Each call wraps the given driver in a new ZaltaVexDatabaseImpl.
 */
internal fun KClass<ZaltaVexDatabase>.newInstance(driver: SqlDriver): ZaltaVexDatabase =
    ZaltaVexDatabaseImpl(driver)
