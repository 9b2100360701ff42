/*
 * Stores per-project notification settings, keyed by project id and server URL, in the local
 * SQLDelight database. Callers pass settings as a NotificationPreferences object of booleans.
 * subscribe flattens it into 1/0 columns with the private Boolean.toLong, and reads rebuild it
 * with ProjectNotification.toPreferences, where any nonzero column means true. The database is
 * opened lazily once and shared by all instances. The read methods log a failure and return false,
 * null or an empty list, while subscribe and both unsubscribe calls let exceptions reach the
 * caller.
 */
package com.commit451.gitlab.data

import co.touchlab.kermit.Logger
import com.commit451.gitlab.db.ZaltaVexDatabase
import com.commit451.gitlab.db.ProjectNotification
import com.commit451.gitlab.db.ProjectNotificationQueries
import com.commit451.zaltavex.shared.NotificationPreferences
import com.commit451.zaltavex.shared.ProjectSubscription
import dev.zacsweers.metro.Inject

@Inject
class NotificationRepository {

    companion object {
        /**
         * This database object is separate from the one in FavoritesRepository, but both open
         * their driver on the same zaltavex.db file.
         */
        private val database: ZaltaVexDatabase by lazy {
            ZaltaVexDatabase(createDatabaseDriver())
        }
    }

    private val queries: ProjectNotificationQueries get() = database.projectNotificationQueries

    fun isSubscribed(projectId: Long, serverUrl: String): Boolean {
        return try {
            // The query returns a single number, and any value above zero means subscribed, so a
            // stored row giving 1 returns true.
            queries.isSubscribed(projectId, serverUrl).executeAsOne() > 0L
        } catch (e: Exception) {
            Logger.w(e) { "Failed to check notification subscription" }
            false
        }
    }

    fun getPreferences(projectId: Long, serverUrl: String): NotificationPreferences? {
        return try {
            queries.selectByProjectAndServer(projectId, serverUrl).executeAsOneOrNull()?.toPreferences()
        } catch (e: Exception) {
            Logger.w(e) { "Failed to get notification preferences" }
            null
        }
    }

    /**
     * Every argument is a positional Long, so their order must match the columns of the upsert
     * query. Swapping two flags here would still compile but would store each under the other's
     * column. Each flag becomes 1 or 0, so push = true is stored as 1.
     */
    fun subscribe(projectId: Long, serverUrl: String, prefs: NotificationPreferences) {
        queries.upsert(
            projectId, serverUrl,
            prefs.push.toLong(), prefs.tagCreated.toLong(), prefs.tagDeleted.toLong(),
            prefs.comments.toLong(),
            prefs.workItemCreated.toLong(), prefs.workItemClosed.toLong(),
            prefs.workItemReopened.toLong(), prefs.workItemUpdated.toLong(),
            prefs.mrCreated.toLong(), prefs.mrUpdated.toLong(),
            prefs.mrMerged.toLong(), prefs.mrClosed.toLong(),
            prefs.mrReopened.toLong(), prefs.mrApproved.toLong(),
            prefs.jobSuccess.toLong(), prefs.jobFailed.toLong(), prefs.jobCanceled.toLong(),
            prefs.pipelineSuccess.toLong(), prefs.pipelineFailed.toLong(), prefs.pipelineCanceled.toLong(),
            prefs.wikiCreated.toLong(), prefs.wikiEdited.toLong(), prefs.wikiDeleted.toLong(),
            prefs.deploymentStart.toLong(), prefs.deploymentFinish.toLong(),
            prefs.deploymentFailed.toLong(), prefs.deploymentCanceled.toLong(),
            prefs.featureFlagOn.toLong(), prefs.featureFlagOff.toLong(),
            prefs.releaseCreated.toLong(), prefs.releaseUpdated.toLong(), prefs.releaseDeleted.toLong(),
            prefs.milestoneCreated.toLong(), prefs.milestoneClosed.toLong(), prefs.milestoneReopened.toLong(), prefs.milestoneDeleted.toLong(),
            prefs.emoji.toLong(), prefs.resourceAccessToken.toLong(),
            prefs.vulnerabilityCreated.toLong(), prefs.vulnerabilityUpdated.toLong()
        )
    }

    fun unsubscribe(projectId: Long, serverUrl: String) {
        queries.deleteByProjectAndServer(projectId, serverUrl)
    }

    /**
     * Removes every row for this server URL in one statement and leaves rows for other servers
     * untouched.
     */
    fun unsubscribeAll(serverUrl: String) {
        queries.deleteByServer(serverUrl)
    }

    /**
     * Each row becomes a ProjectSubscription. A failure in the query or in any single row's
     * conversion throws away the whole list, so callers get an empty list and cannot tell it apart
     * from having no subscriptions.
     */
    fun getAllSubscriptions(serverUrl: String): List<ProjectSubscription> {
        return try {
            queries.selectByServer(serverUrl).executeAsList().map { notification ->
                ProjectSubscription(
                    projectId = notification.projectId,
                    preferences = notification.toPreferences()
                )
            }
        } catch (e: Exception) {
            Logger.w(e) { "Failed to get all subscriptions for $serverUrl" }
            emptyList()
        }
    }
}

// Flags are stored as 0/1 integers in the database
fun ProjectNotification.toPreferences(): NotificationPreferences = NotificationPreferences(
    push = push != 0L,
    tagCreated = tagCreated != 0L,
    tagDeleted = tagDeleted != 0L,
    comments = comments != 0L,
    workItemCreated = workItemCreated != 0L,
    workItemClosed = workItemClosed != 0L,
    workItemReopened = workItemReopened != 0L,
    workItemUpdated = workItemUpdated != 0L,
    mrCreated = mrCreated != 0L,
    mrUpdated = mrUpdated != 0L,
    mrMerged = mrMerged != 0L,
    mrClosed = mrClosed != 0L,
    mrReopened = mrReopened != 0L,
    mrApproved = mrApproved != 0L,
    jobSuccess = jobSuccess != 0L,
    jobFailed = jobFailed != 0L,
    jobCanceled = jobCanceled != 0L,
    pipelineSuccess = pipelineSuccess != 0L,
    pipelineFailed = pipelineFailed != 0L,
    pipelineCanceled = pipelineCanceled != 0L,
    wikiCreated = wikiCreated != 0L,
    wikiEdited = wikiEdited != 0L,
    wikiDeleted = wikiDeleted != 0L,
    deploymentStart = deploymentStart != 0L,
    deploymentFinish = deploymentFinish != 0L,
    deploymentFailed = deploymentFailed != 0L,
    deploymentCanceled = deploymentCanceled != 0L,
    featureFlagOn = featureFlagOn != 0L,
    featureFlagOff = featureFlagOff != 0L,
    releaseCreated = releaseCreated != 0L,
    releaseUpdated = releaseUpdated != 0L,
    releaseDeleted = releaseDeleted != 0L,
    milestoneCreated = milestoneCreated != 0L,
    milestoneClosed = milestoneClosed != 0L,
    milestoneReopened = milestoneReopened != 0L,
    milestoneDeleted = milestoneDeleted != 0L,
    emoji = emoji != 0L,
    resourceAccessToken = resourceAccessToken != 0L,
    vulnerabilityCreated = vulnerabilityCreated != 0L,
    vulnerabilityUpdated = vulnerabilityUpdated != 0L
)

/**
 * This is the inverse of the nonzero test in toPreferences: true becomes 1 and false becomes 0, so
 * a flag survives a write and a read unchanged.
 */
private fun Boolean.toLong(): Long = if (this) 1L else 0L
