package com.commit451.gitlab.data

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.commit451.gitlab.App
import com.commit451.gitlab.db.ZaltaVexDatabase

fun createDatabaseDriver(): SqlDriver {
    // Opens the fixed file zaltavex.db with the app context. The schema creates the tables on first
    // open and migrates an older file.
    return AndroidSqliteDriver(
        schema = ZaltaVexDatabase.Schema,
        context = App.get(),
        name = "zaltavex.db"
    )
}
