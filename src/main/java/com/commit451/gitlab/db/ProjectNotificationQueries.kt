/*
 * Stores, reads and deletes per-project notification settings in the ProjectNotification table,
 * looked up by project id and server URL, with 40 event columns held as Long values. Reads return
 * SQLDelight Query objects. Each one's private inner class keeps the bound arguments, runs the
 * SELECT through the shared driver and registers listeners under the "ProjectNotification" key.
 * Each write runs its statement first and then calls notifyQueries with that same key, so observed
 * queries re-execute and see the change. One 42-position column order ties it together: SELECT
 * lists, cursor indexes, mapper parameters and upsert bindings all follow it.
 */
package com.commit451.gitlab.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Every statement and listener registration below uses this driver. TransacterImpl supplies
 * notifyQueries, which holds notifications back until the transaction finishes when called inside
 * a transaction opened through this object.
 */
public class ProjectNotificationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds a Query that runs nothing until a caller executes it. Each result row then becomes T:
   * columns 0 to 41 are read in the SELECT's order and passed by position to mapper. Column 1 is
   * the only string. Every other column is read as Long and forced non-null with !!, so a NULL
   * anywhere throws NullPointerException before mapper is called. Example: a row whose push column
   * is 1 gives cursor.getLong(2) = 1, which arrives as mapper's third argument.
   */
  public fun <T : Any> selectByProjectAndServer(
    projectId: Long,
    serverUrl: String,
    mapper: (
      projectId: Long,
      serverUrl: String,
      push: Long,
      tagCreated: Long,
      tagDeleted: Long,
      comments: Long,
      workItemCreated: Long,
      workItemClosed: Long,
      workItemReopened: Long,
      workItemUpdated: Long,
      mrCreated: Long,
      mrUpdated: Long,
      mrMerged: Long,
      mrClosed: Long,
      mrReopened: Long,
      mrApproved: Long,
      jobSuccess: Long,
      jobFailed: Long,
      jobCanceled: Long,
      pipelineSuccess: Long,
      pipelineFailed: Long,
      pipelineCanceled: Long,
      wikiCreated: Long,
      wikiEdited: Long,
      wikiDeleted: Long,
      deploymentStart: Long,
      deploymentFinish: Long,
      deploymentFailed: Long,
      deploymentCanceled: Long,
      featureFlagOn: Long,
      featureFlagOff: Long,
      releaseCreated: Long,
      releaseUpdated: Long,
      releaseDeleted: Long,
      milestoneCreated: Long,
      milestoneClosed: Long,
      milestoneReopened: Long,
      milestoneDeleted: Long,
      emoji: Long,
      resourceAccessToken: Long,
      vulnerabilityCreated: Long,
      vulnerabilityUpdated: Long,
    ) -> T,
  ): Query<T> = SelectByProjectAndServerQuery(projectId, serverUrl) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getLong(18)!!,
      cursor.getLong(19)!!,
      cursor.getLong(20)!!,
      cursor.getLong(21)!!,
      cursor.getLong(22)!!,
      cursor.getLong(23)!!,
      cursor.getLong(24)!!,
      cursor.getLong(25)!!,
      cursor.getLong(26)!!,
      cursor.getLong(27)!!,
      cursor.getLong(28)!!,
      cursor.getLong(29)!!,
      cursor.getLong(30)!!,
      cursor.getLong(31)!!,
      cursor.getLong(32)!!,
      cursor.getLong(33)!!,
      cursor.getLong(34)!!,
      cursor.getLong(35)!!,
      cursor.getLong(36)!!,
      cursor.getLong(37)!!,
      cursor.getLong(38)!!,
      cursor.getLong(39)!!,
      cursor.getLong(40)!!,
      cursor.getLong(41)!!
    )
  }

  /**
   * Maps each row straight into a ProjectNotification in the same 42-field order. The lambda's
   * first two parameters end in an underscore so they do not shadow this method's projectId and
   * serverUrl. The values passed on are the row's, which equal the arguments for any matching row.
   */
  public fun selectByProjectAndServer(projectId: Long, serverUrl: String):
      Query<ProjectNotification> = selectByProjectAndServer(projectId, serverUrl) { projectId_,
      serverUrl_, push, tagCreated, tagDeleted, comments, workItemCreated, workItemClosed,
      workItemReopened, workItemUpdated, mrCreated, mrUpdated, mrMerged, mrClosed, mrReopened,
      mrApproved, jobSuccess, jobFailed, jobCanceled, pipelineSuccess, pipelineFailed,
      pipelineCanceled, wikiCreated, wikiEdited, wikiDeleted, deploymentStart, deploymentFinish,
      deploymentFailed, deploymentCanceled, featureFlagOn, featureFlagOff, releaseCreated,
      releaseUpdated, releaseDeleted, milestoneCreated, milestoneClosed, milestoneReopened,
      milestoneDeleted, emoji, resourceAccessToken, vulnerabilityCreated, vulnerabilityUpdated ->
    ProjectNotification(
      projectId_,
      serverUrl_,
      push,
      tagCreated,
      tagDeleted,
      comments,
      workItemCreated,
      workItemClosed,
      workItemReopened,
      workItemUpdated,
      mrCreated,
      mrUpdated,
      mrMerged,
      mrClosed,
      mrReopened,
      mrApproved,
      jobSuccess,
      jobFailed,
      jobCanceled,
      pipelineSuccess,
      pipelineFailed,
      pipelineCanceled,
      wikiCreated,
      wikiEdited,
      wikiDeleted,
      deploymentStart,
      deploymentFinish,
      deploymentFailed,
      deploymentCanceled,
      featureFlagOn,
      featureFlagOff,
      releaseCreated,
      releaseUpdated,
      releaseDeleted,
      milestoneCreated,
      milestoneClosed,
      milestoneReopened,
      milestoneDeleted,
      emoji,
      resourceAccessToken,
      vulnerabilityCreated,
      vulnerabilityUpdated
    )
  }

  /**
   * COUNT(*) without grouping always yields exactly one row, reading 0 when nothing matches, so
   * getLong(0)!! never meets a NULL. A caller tests the count against zero instead of handling a
   * missing row.
   */
  public fun isSubscribed(projectId: Long, serverUrl: String): Query<Long> =
      IsSubscribedQuery(projectId, serverUrl) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same row-reading contract as the project-and-server lookup, but filtered only by server URL.
   * The Query can therefore yield any number of rows, including none, each passed through mapper
   * separately. A NULL in any column still throws at !!.
   */
  public fun <T : Any> selectByServer(serverUrl: String, mapper: (
    projectId: Long,
    serverUrl: String,
    push: Long,
    tagCreated: Long,
    tagDeleted: Long,
    comments: Long,
    workItemCreated: Long,
    workItemClosed: Long,
    workItemReopened: Long,
    workItemUpdated: Long,
    mrCreated: Long,
    mrUpdated: Long,
    mrMerged: Long,
    mrClosed: Long,
    mrReopened: Long,
    mrApproved: Long,
    jobSuccess: Long,
    jobFailed: Long,
    jobCanceled: Long,
    pipelineSuccess: Long,
    pipelineFailed: Long,
    pipelineCanceled: Long,
    wikiCreated: Long,
    wikiEdited: Long,
    wikiDeleted: Long,
    deploymentStart: Long,
    deploymentFinish: Long,
    deploymentFailed: Long,
    deploymentCanceled: Long,
    featureFlagOn: Long,
    featureFlagOff: Long,
    releaseCreated: Long,
    releaseUpdated: Long,
    releaseDeleted: Long,
    milestoneCreated: Long,
    milestoneClosed: Long,
    milestoneReopened: Long,
    milestoneDeleted: Long,
    emoji: Long,
    resourceAccessToken: Long,
    vulnerabilityCreated: Long,
    vulnerabilityUpdated: Long,
  ) -> T): Query<T> = SelectByServerQuery(serverUrl) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getLong(18)!!,
      cursor.getLong(19)!!,
      cursor.getLong(20)!!,
      cursor.getLong(21)!!,
      cursor.getLong(22)!!,
      cursor.getLong(23)!!,
      cursor.getLong(24)!!,
      cursor.getLong(25)!!,
      cursor.getLong(26)!!,
      cursor.getLong(27)!!,
      cursor.getLong(28)!!,
      cursor.getLong(29)!!,
      cursor.getLong(30)!!,
      cursor.getLong(31)!!,
      cursor.getLong(32)!!,
      cursor.getLong(33)!!,
      cursor.getLong(34)!!,
      cursor.getLong(35)!!,
      cursor.getLong(36)!!,
      cursor.getLong(37)!!,
      cursor.getLong(38)!!,
      cursor.getLong(39)!!,
      cursor.getLong(40)!!,
      cursor.getLong(41)!!
    )
  }

  /**
   * Only serverUrl_ is renamed here, because this method has no projectId parameter for the
   * lambda's projectId to shadow. Row values are copied into ProjectNotification in column order.
   */
  public fun selectByServer(serverUrl: String): Query<ProjectNotification> = selectByServer(serverUrl) {
      projectId, serverUrl_, push, tagCreated, tagDeleted, comments, workItemCreated,
      workItemClosed, workItemReopened, workItemUpdated, mrCreated, mrUpdated, mrMerged, mrClosed,
      mrReopened, mrApproved, jobSuccess, jobFailed, jobCanceled, pipelineSuccess, pipelineFailed,
      pipelineCanceled, wikiCreated, wikiEdited, wikiDeleted, deploymentStart, deploymentFinish,
      deploymentFailed, deploymentCanceled, featureFlagOn, featureFlagOff, releaseCreated,
      releaseUpdated, releaseDeleted, milestoneCreated, milestoneClosed, milestoneReopened,
      milestoneDeleted, emoji, resourceAccessToken, vulnerabilityCreated, vulnerabilityUpdated ->
    ProjectNotification(
      projectId,
      serverUrl_,
      push,
      tagCreated,
      tagDeleted,
      comments,
      workItemCreated,
      workItemClosed,
      workItemReopened,
      workItemUpdated,
      mrCreated,
      mrUpdated,
      mrMerged,
      mrClosed,
      mrReopened,
      mrApproved,
      jobSuccess,
      jobFailed,
      jobCanceled,
      pipelineSuccess,
      pipelineFailed,
      pipelineCanceled,
      wikiCreated,
      wikiEdited,
      wikiDeleted,
      deploymentStart,
      deploymentFinish,
      deploymentFailed,
      deploymentCanceled,
      featureFlagOn,
      featureFlagOff,
      releaseCreated,
      releaseUpdated,
      releaseDeleted,
      milestoneCreated,
      milestoneClosed,
      milestoneReopened,
      milestoneDeleted,
      emoji,
      resourceAccessToken,
      vulnerabilityCreated,
      vulnerabilityUpdated
    )
  }

  /**
   * Always writes all 42 columns in one statement; there is no partial update. To change one flag,
   * a caller must also pass every other column's current value, or that value is replaced.
   */
  public fun upsert(
    projectId: Long,
    serverUrl: String,
    push: Long,
    tagCreated: Long,
    tagDeleted: Long,
    comments: Long,
    workItemCreated: Long,
    workItemClosed: Long,
    workItemReopened: Long,
    workItemUpdated: Long,
    mrCreated: Long,
    mrUpdated: Long,
    mrMerged: Long,
    mrClosed: Long,
    mrReopened: Long,
    mrApproved: Long,
    jobSuccess: Long,
    jobFailed: Long,
    jobCanceled: Long,
    pipelineSuccess: Long,
    pipelineFailed: Long,
    pipelineCanceled: Long,
    wikiCreated: Long,
    wikiEdited: Long,
    wikiDeleted: Long,
    deploymentStart: Long,
    deploymentFinish: Long,
    deploymentFailed: Long,
    deploymentCanceled: Long,
    featureFlagOn: Long,
    featureFlagOff: Long,
    releaseCreated: Long,
    releaseUpdated: Long,
    releaseDeleted: Long,
    milestoneCreated: Long,
    milestoneClosed: Long,
    milestoneReopened: Long,
    milestoneDeleted: Long,
    emoji: Long,
    resourceAccessToken: Long,
    vulnerabilityCreated: Long,
    vulnerabilityUpdated: Long,
  ): QueryResult<Long> {
    // INSERT OR REPLACE makes this an upsert. If the new row conflicts with an existing one on a
    // unique or primary key constraint, SQLite deletes the old row and inserts this one; otherwise
    // it simply inserts. The 42 placeholders, parameters = 42 and binder indexes 0 to 41 must stay
    // in step with the column list, because a binder index names a placeholder position, not a
    // column. Example: bindLong(2, push) fills the third ?, which lines up with push, the third
    // listed column.
    val result = driver.execute(
        identifier = 449351958,
        sql = """
        |INSERT OR REPLACE INTO ProjectNotification (
        |    projectId, serverUrl,
        |    push, tagCreated, tagDeleted, comments,
        |    workItemCreated, workItemClosed, workItemReopened, workItemUpdated,
        |    mrCreated, mrUpdated, mrMerged, mrClosed, mrReopened, mrApproved,
        |    jobSuccess, jobFailed, jobCanceled,
        |    pipelineSuccess, pipelineFailed, pipelineCanceled,
        |    wikiCreated, wikiEdited, wikiDeleted,
        |    deploymentStart, deploymentFinish, deploymentFailed, deploymentCanceled,
        |    featureFlagOn, featureFlagOff,
        |    releaseCreated, releaseUpdated, releaseDeleted,
        |    milestoneCreated, milestoneClosed, milestoneReopened, milestoneDeleted,
        |    emoji, resourceAccessToken,
        |    vulnerabilityCreated, vulnerabilityUpdated
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(),
        parameters = 42,
        binders = {
      bindLong(0, projectId)
      bindString(1, serverUrl)
      bindLong(2, push)
      bindLong(3, tagCreated)
      bindLong(4, tagDeleted)
      bindLong(5, comments)
      bindLong(6, workItemCreated)
      bindLong(7, workItemClosed)
      bindLong(8, workItemReopened)
      bindLong(9, workItemUpdated)
      bindLong(10, mrCreated)
      bindLong(11, mrUpdated)
      bindLong(12, mrMerged)
      bindLong(13, mrClosed)
      bindLong(14, mrReopened)
      bindLong(15, mrApproved)
      bindLong(16, jobSuccess)
      bindLong(17, jobFailed)
      bindLong(18, jobCanceled)
      bindLong(19, pipelineSuccess)
      bindLong(20, pipelineFailed)
      bindLong(21, pipelineCanceled)
      bindLong(22, wikiCreated)
      bindLong(23, wikiEdited)
      bindLong(24, wikiDeleted)
      bindLong(25, deploymentStart)
      bindLong(26, deploymentFinish)
      bindLong(27, deploymentFailed)
      bindLong(28, deploymentCanceled)
      bindLong(29, featureFlagOn)
      bindLong(30, featureFlagOff)
      bindLong(31, releaseCreated)
      bindLong(32, releaseUpdated)
      bindLong(33, releaseDeleted)
      bindLong(34, milestoneCreated)
      bindLong(35, milestoneClosed)
      bindLong(36, milestoneReopened)
      bindLong(37, milestoneDeleted)
      bindLong(38, emoji)
      bindLong(39, resourceAccessToken)
      bindLong(40, vulnerabilityCreated)
      bindLong(41, vulnerabilityUpdated)
    })
    // Runs after the statement, so listeners re-query only once the row is written. The identifier
    // matches the one given to execute above. Emitting "ProjectNotification" reaches every Query
    // registered under that key, including all three select classes below; without it, observers
    // keep showing stale rows.
    notifyQueries(449351958) { emit ->
      emit("ProjectNotification")
    }
    // The driver's result for the statement, returned unchanged by the notification step.
    return result
  }

  /**
   * Removes rows matching both projectId and serverUrl. When none match, the statement still
   * succeeds and nothing is removed.
   */
  public fun deleteByProjectAndServer(projectId: Long, serverUrl: String): QueryResult<Long> {
    val result = driver.execute(
        identifier = 605082762,
        sql = """DELETE FROM ProjectNotification WHERE projectId = ? AND serverUrl = ?""",
        parameters = 2,
        binders = {
      bindLong(0, projectId)
      bindString(1, serverUrl)
    })
    // Fires even when nothing was deleted, so observers re-run their query after a no-op delete
    // too.
    notifyQueries(605082762) { emit ->
      emit("ProjectNotification")
    }
    return result
  }

  /**
   * Deletes every row for one server URL, whatever the project id. A server holding settings for
   * three projects loses all three rows in this single statement.
   */
  public fun deleteByServer(serverUrl: String): QueryResult<Long> {
    val result = driver.execute(
        identifier = 1932065324,
        sql = """DELETE FROM ProjectNotification WHERE serverUrl = ?""",
        parameters = 1,
        binders = { bindString(0, serverUrl) })
    // Uses the same key as the other writes, so both per-project and per-server queries refresh
    // after a bulk delete.
    notifyQueries(1932065324) { emit ->
      emit("ProjectNotification")
    }
    return result
  }

  /**
   * Keeps the projectId and serverUrl it was built with, so each execution, including re-runs
   * triggered by notifyQueries, binds the same pair. The row mapper goes to the Query base class,
   * while execute receives a separate cursor-level mapper from the Query method the caller uses.
   */
  private inner class SelectByProjectAndServerQuery<out T : Any>(
    public val projectId: Long,
    public val serverUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under the table name is what links this query to the emit("ProjectNotification")
     * calls in the write methods.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ProjectNotification", listener = listener)
    }

    /**
     * Uses the same key as addListener so the listener is detached from the driver.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("ProjectNotification", listener = listener)
    }

    /**
     * Selects all 42 columns, fully qualified, in the order the cursor indexes in
     * selectByProjectAndServer expect. trimMargin strips leading whitespace and the "|" margin
     * before the SQL reaches the driver. Binder indexes 0 and 1 fill the two ? placeholders in
     * WHERE order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -1822117477,
      sql = """
      |SELECT ProjectNotification.projectId, ProjectNotification.serverUrl, ProjectNotification.push, ProjectNotification.tagCreated, ProjectNotification.tagDeleted, ProjectNotification.comments, ProjectNotification.workItemCreated, ProjectNotification.workItemClosed, ProjectNotification.workItemReopened, ProjectNotification.workItemUpdated, ProjectNotification.mrCreated, ProjectNotification.mrUpdated, ProjectNotification.mrMerged, ProjectNotification.mrClosed, ProjectNotification.mrReopened, ProjectNotification.mrApproved, ProjectNotification.jobSuccess, ProjectNotification.jobFailed, ProjectNotification.jobCanceled, ProjectNotification.pipelineSuccess, ProjectNotification.pipelineFailed, ProjectNotification.pipelineCanceled, ProjectNotification.wikiCreated, ProjectNotification.wikiEdited, ProjectNotification.wikiDeleted, ProjectNotification.deploymentStart, ProjectNotification.deploymentFinish, ProjectNotification.deploymentFailed, ProjectNotification.deploymentCanceled, ProjectNotification.featureFlagOn, ProjectNotification.featureFlagOff, ProjectNotification.releaseCreated, ProjectNotification.releaseUpdated, ProjectNotification.releaseDeleted, ProjectNotification.milestoneCreated, ProjectNotification.milestoneClosed, ProjectNotification.milestoneReopened, ProjectNotification.milestoneDeleted, ProjectNotification.emoji, ProjectNotification.resourceAccessToken, ProjectNotification.vulnerabilityCreated, ProjectNotification.vulnerabilityUpdated FROM ProjectNotification WHERE projectId = ? AND serverUrl = ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, projectId)
        bindString(1, serverUrl)
      }
    )

    /**
     * A readable label naming the statement this query runs.
     */
    override fun toString(): String = "ProjectNotification.sq:selectByProjectAndServer"
  }

  /**
   * Holds the same pair as the full-row lookup but runs only COUNT(*). Its listener is keyed on
   * the whole table, so observers of this count refresh on every write to the table, not only on
   * writes for this pair.
   */
  private inner class IsSubscribedQuery<out T : Any>(
    public val projectId: Long,
    public val serverUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ProjectNotification", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ProjectNotification", listener = listener)
    }

    /**
     * Returns one row with one column, which is why isSubscribed reads only index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -234719285,
      sql = """SELECT COUNT(*) FROM ProjectNotification WHERE projectId = ? AND serverUrl = ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, projectId)
        bindString(1, serverUrl)
      }
    )

    override fun toString(): String = "ProjectNotification.sq:isSubscribed"
  }

  /**
   * Stores only serverUrl. Its listener is keyed on the whole table, so a write for any server,
   * not just this one, triggers a re-run.
   */
  private inner class SelectByServerQuery<out T : Any>(
    public val serverUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ProjectNotification", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ProjectNotification", listener = listener)
    }

    /**
     * Shares the column order of the project-and-server SELECT, so the same 42 cursor indexes
     * apply. The single binder fills the sole ? in WHERE serverUrl = ?.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 642369661,
      sql = """
      |SELECT ProjectNotification.projectId, ProjectNotification.serverUrl, ProjectNotification.push, ProjectNotification.tagCreated, ProjectNotification.tagDeleted, ProjectNotification.comments, ProjectNotification.workItemCreated, ProjectNotification.workItemClosed, ProjectNotification.workItemReopened, ProjectNotification.workItemUpdated, ProjectNotification.mrCreated, ProjectNotification.mrUpdated, ProjectNotification.mrMerged, ProjectNotification.mrClosed, ProjectNotification.mrReopened, ProjectNotification.mrApproved, ProjectNotification.jobSuccess, ProjectNotification.jobFailed, ProjectNotification.jobCanceled, ProjectNotification.pipelineSuccess, ProjectNotification.pipelineFailed, ProjectNotification.pipelineCanceled, ProjectNotification.wikiCreated, ProjectNotification.wikiEdited, ProjectNotification.wikiDeleted, ProjectNotification.deploymentStart, ProjectNotification.deploymentFinish, ProjectNotification.deploymentFailed, ProjectNotification.deploymentCanceled, ProjectNotification.featureFlagOn, ProjectNotification.featureFlagOff, ProjectNotification.releaseCreated, ProjectNotification.releaseUpdated, ProjectNotification.releaseDeleted, ProjectNotification.milestoneCreated, ProjectNotification.milestoneClosed, ProjectNotification.milestoneReopened, ProjectNotification.milestoneDeleted, ProjectNotification.emoji, ProjectNotification.resourceAccessToken, ProjectNotification.vulnerabilityCreated, ProjectNotification.vulnerabilityUpdated FROM ProjectNotification WHERE serverUrl = ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 1,
      binders = { bindString(0, serverUrl) }
    )

    /**
     * Label shown when this Query is printed.
     */
    override fun toString(): String = "ProjectNotification.sq:selectByServer"
  }
}
