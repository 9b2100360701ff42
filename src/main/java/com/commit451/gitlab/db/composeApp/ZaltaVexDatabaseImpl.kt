/*
 * Builds the SQLite schema and query objects for the app's database. The class hands one SqlDriver
 * to its transaction base and to both query objects, so their statements and transactions go
 * through the same driver. Schema.create runs two CREATE TABLE statements and must run once on an
 * empty database before any query is used; Schema reports version 1, and its migrate step changes
 * nothing.
 */
package com.commit451.gitlab.db.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.commit451.gitlab.db.FavoriteProjectQueries
import com.commit451.gitlab.db.ZaltaVexDatabase
import com.commit451.gitlab.db.ProjectNotificationQueries

class ZaltaVexDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), ZaltaVexDatabase {
  /**
   * Both query objects are built as soon as the class is constructed.
   */
  public override val favoriteProjectQueries: FavoriteProjectQueries = FavoriteProjectQueries(driver)

  public override val projectNotificationQueries: ProjectNotificationQueries =
      ProjectNotificationQueries(driver)

  /**
   * Holds only the table definitions and opens no connection itself; the driver passed to create
   * and migrate decides which database is changed.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 1

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The statement runs with no identifier and zero bound parameters. trimMargin strips each
      // line up to its leading pipe, so the SQL arrives without indentation. projectId alone is
      // the key, so each project can be favorited once.
      driver.execute(null, """
          |CREATE TABLE FavoriteProject (
          |    projectId INTEGER NOT NULL PRIMARY KEY,
          |    projectName TEXT NOT NULL,
          |    ownerName TEXT NOT NULL,
          |    avatarUrl TEXT
          |)
          """.trimMargin(), 0)
      // The key is the pair (projectId, serverUrl), so the same project id on two servers gives
      // two separate rows. Every event column is a NOT NULL integer that defaults to 0, so an
      // insert that names only the key columns stores 0 in all of them.
      driver.execute(null, """
          |CREATE TABLE ProjectNotification (
          |    projectId INTEGER NOT NULL,
          |    serverUrl TEXT NOT NULL,
          |
          |    -- Push
          |    push INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Tag push
          |    tagCreated INTEGER NOT NULL DEFAULT 0,
          |    tagDeleted INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Comments
          |    comments INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Work items
          |    workItemCreated INTEGER NOT NULL DEFAULT 0,
          |    workItemClosed INTEGER NOT NULL DEFAULT 0,
          |    workItemReopened INTEGER NOT NULL DEFAULT 0,
          |    workItemUpdated INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Merge requests
          |    mrCreated INTEGER NOT NULL DEFAULT 0,
          |    mrUpdated INTEGER NOT NULL DEFAULT 0,
          |    mrMerged INTEGER NOT NULL DEFAULT 0,
          |    mrClosed INTEGER NOT NULL DEFAULT 0,
          |    mrReopened INTEGER NOT NULL DEFAULT 0,
          |    mrApproved INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Jobs
          |    jobSuccess INTEGER NOT NULL DEFAULT 0,
          |    jobFailed INTEGER NOT NULL DEFAULT 0,
          |    jobCanceled INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Pipelines
          |    pipelineSuccess INTEGER NOT NULL DEFAULT 0,
          |    pipelineFailed INTEGER NOT NULL DEFAULT 0,
          |    pipelineCanceled INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Wiki
          |    wikiCreated INTEGER NOT NULL DEFAULT 0,
          |    wikiEdited INTEGER NOT NULL DEFAULT 0,
          |    wikiDeleted INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Deployment
          |    deploymentStart INTEGER NOT NULL DEFAULT 0,
          |    deploymentFinish INTEGER NOT NULL DEFAULT 0,
          |    deploymentFailed INTEGER NOT NULL DEFAULT 0,
          |    deploymentCanceled INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Feature flags
          |    featureFlagOn INTEGER NOT NULL DEFAULT 0,
          |    featureFlagOff INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Releases
          |    releaseCreated INTEGER NOT NULL DEFAULT 0,
          |    releaseUpdated INTEGER NOT NULL DEFAULT 0,
          |    releaseDeleted INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Milestones
          |    milestoneCreated INTEGER NOT NULL DEFAULT 0,
          |    milestoneClosed INTEGER NOT NULL DEFAULT 0,
          |    milestoneReopened INTEGER NOT NULL DEFAULT 0,
          |    milestoneDeleted INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Emoji
          |    emoji INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Resource access token
          |    resourceAccessToken INTEGER NOT NULL DEFAULT 0,
          |
          |    -- Vulnerability
          |    vulnerabilityCreated INTEGER NOT NULL DEFAULT 0,
          |    vulnerabilityUpdated INTEGER NOT NULL DEFAULT 0,
          |
          |    PRIMARY KEY (projectId, serverUrl)
          |)
          """.trimMargin(), 0)
      // The tables are created in order with no IF NOT EXISTS, so calling create again on the same
      // database fails at the first statement.
      return QueryResult.Unit
    }

    // Runs no statements and invokes no AfterVersion callback, whatever the old and new versions
    // are.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
