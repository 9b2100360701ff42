/*
 * Maps GitLab REST v4 endpoints onto suspend functions that return decoded models. URLs are built
 * from baseUrl, and project and mergeRequest add the encoded project id and any sub-path. Most
 * list reads go through getPaginated, which pairs the decoded body with PaginationData from the
 * same response, and later pages are fetched by full URL through loadPaginatedList. Counts use
 * getCount, writes send urlencoded form bodies through form, and feed parses Atom XML with
 * parseFeed, readEntry, readText and skip. The class keeps no mutable state of its own.
 */
package com.commit451.gitlab.api

import android.util.Xml

import com.commit451.gitlab.api.response.FileUploadResponse
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.model.api.AwardEmoji
import com.commit451.gitlab.model.api.Branch
import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.model.api.Diff
import com.commit451.gitlab.model.api.Discussion
import com.commit451.gitlab.model.api.Event
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.Label
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.MergeRequestApprovals
import com.commit451.gitlab.model.api.Milestone
import com.commit451.gitlab.model.api.Note
import com.commit451.gitlab.model.api.Pipeline
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.RepositoryCommit
import com.commit451.gitlab.model.api.RepositoryFile
import com.commit451.gitlab.model.api.RepositoryTreeObject
import com.commit451.gitlab.model.api.Snippet
import com.commit451.gitlab.model.api.Tag
import com.commit451.gitlab.model.api.Todo
import com.commit451.gitlab.model.api.User
import com.commit451.gitlab.model.api.Wiki
import com.commit451.gitlab.model.rss.Entry
import com.commit451.gitlab.model.rss.Link

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.encodeURLParameter
import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.json.JsonElement

import org.xmlpull.v1.XmlPullParser

/**
 * The GitLab REST v4 API of one account. Every call goes through [client], which carries the
 * account's token and throws on non-2xx responses.
 */
class GitLabApi(
    @PublishedApi internal val client: HttpClient,
    val account: Account
) {

    /**
     * The account's server URL with exactly one slash before `api/v4/`.
     */
    private val baseUrl: String = account.serverUrl.orEmpty().trimEnd('/') + "/api/v4/"

    // Projects

    suspend fun getAllProjects(): BodyWithPagination<List<Project>> =
        getPaginated("${baseUrl}projects") {
            // Ordered by last activity; the sort direction is left to the server's default.
            parameter("order_by", "last_activity_at")
        }

    /**
     * The username is percent-encoded, so it stays a single path segment.
     */
    suspend fun getMyProjects(username: String): BodyWithPagination<List<Project>> =
        getPaginated("${baseUrl}users/${username.encodeURLParameter()}/projects") {
            parameter("order_by", "last_activity_at")
        }

    suspend fun getStarredProjects(): BodyWithPagination<List<Project>> =
        getPaginated("${baseUrl}projects") {
            // Ktor writes the Boolean into the query as "true".
            parameter("starred", true)
            parameter("order_by", "last_activity_at")
        }

    /**
     * @param projectId a numeric id or a `namespace/name` path
     */
    suspend fun getProject(projectId: String): Project =
        client.get(project(projectId)).body()

    /**
     * Numeric ids go through the String overload unchanged, because digits need no encoding.
     */
    suspend fun getProject(projectId: Long): Project = getProject(projectId.toString())

    /**
     * The joined path is encoded by project: for example, "group" and "app" become
     * projects/group%2Fapp, the path form of a project id.
     */
    suspend fun getProject(namespace: String, name: String): Project =
        getProject("$namespace/$name")

    suspend fun starProject(projectId: Long): StarProjectResult {
        // expectSuccess = false lets a 304 reach the status check below instead of being thrown,
        // which is how an already-starred project is told apart.
        val response = client.post(project(projectId, "star")) {
            expectSuccess = false
        }
        // Any status that is neither 304 nor 2xx becomes an IllegalStateException from error().
        return when {
            response.status == HttpStatusCode.NotModified -> StarProjectResult.AlreadyStarred
            response.status.isSuccess() -> StarProjectResult.Starred
            else -> error("Star request failed with ${response.status}")
        }
    }

    suspend fun unstarProject(projectId: Long) {
        // The default expectSuccess applies here, so any non-2xx status, 304 included, throws.
        client.post(project(projectId, "unstar"))
    }

    /**
     * Decoded as a plain list, so only the first page comes back and no paging data is kept.
     */
    suspend fun getProjectEvents(projectId: Long): List<Event> =
        client.get(project(projectId, "events")).body()

    suspend fun getProjectSnippets(projectId: Long): BodyWithPagination<List<Snippet>> =
        getPaginated(project(projectId, "snippets"))

    /**
     * Goes through getCount, so at most one merge request is downloaded and the total comes from a
     * header.
     */
    suspend fun getOpenMergeRequestCount(projectId: Long): Int =
        getCount(project(projectId, "merge_requests")) {
            parameter("state", "opened")
        }

    suspend fun getMergeRequests(projectId: Long, state: String): BodyWithPagination<List<MergeRequest>> =
        getPaginated(project(projectId, "merge_requests")) {
            parameter("state", state)
        }

    suspend fun getIssues(projectId: Long, state: String): BodyWithPagination<List<Issue>> =
        getPaginated(project(projectId, "issues")) {
            parameter("state", state)
        }

    suspend fun getPipelines(projectId: Long, scope: String?): BodyWithPagination<List<Pipeline>> =
        getPaginated(project(projectId, "pipelines")) {
            // Ktor's parameter skips null values, so a null scope sends no scope filter at all.
            // The same holds for every nullable query value in this class.
            parameter("scope", scope)
        }

    suspend fun getWikiPages(projectId: Long): BodyWithPagination<List<Wiki>> =
        getPaginated(project(projectId, "wikis"))

    /**
     * Uses the members/all path, which in GitLab's API also lists members inherited from ancestor
     * groups.
     */
    suspend fun getProjectMembers(projectId: Long): BodyWithPagination<List<User>> =
        getPaginated(project(projectId, "members/all"))

    suspend fun addProjectMember(projectId: Long, userId: Long, accessLevel: Int): User =
        client.post(project(projectId, "members")) {
            // The ids are sent as decimal strings in the form body.
            form("user_id" to userId.toString(), "access_level" to accessLevel.toString())
        }.body()

    /**
     * Takes a full next-page URL as it is; nothing is prefixed or encoded.
     */
    suspend fun getProjectMembersByUrl(url: String): BodyWithPagination<List<User>> =
        getPaginated(url)

    suspend fun uploadFile(projectId: Long, fileBytes: ByteArray, fileName: String): FileUploadResponse =
        client.post(project(projectId, "uploads")) {
            // Sent as multipart form data with one part named "file" that carries the raw bytes.
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append(
                            "file",
                            fileBytes,
                            Headers.build {
                                // The file name goes only into the part's Content-Disposition
                                // header; no content type is set for the part.
                                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                            }
                        )
                    }
                )
            )
        }.body()

    // Repository

    suspend fun getTree(projectId: Long, ref: String, path: String?): List<RepositoryTreeObject> =
        client.get(project(projectId, "repository/tree")) {
            parameter("ref", ref)
            // A null path is left out, which lists the repository root.
            parameter("path", path)
            // Caps the result at 100 entries and keeps no paging data, so a larger directory is
            // cut at the first page.
            parameter("per_page", 100)
        }.body()

    /**
     * The whole file path is encoded, slashes included, so it fills one path segment: for example,
     * "src/main.kt" becomes "src%2Fmain.kt".
     */
    suspend fun getFile(projectId: Long, path: String, ref: String): RepositoryFile =
        client.get(project(projectId, "repository/files/${path.encodeURLParameter()}")) {
            parameter("ref", ref)
        }.body()

    suspend fun getBranches(projectId: Long): BodyWithPagination<List<Branch>> =
        getPaginated(project(projectId, "repository/branches"))

    suspend fun getBranchesByUrl(url: String): BodyWithPagination<List<Branch>> =
        getPaginated(url)

    /**
     * A plain list, so only the first page of tags.
     */
    suspend fun getTags(projectId: Long): List<Tag> =
        client.get(project(projectId, "repository/tags")).body()

    suspend fun getCommits(projectId: Long, ref: String): BodyWithPagination<List<RepositoryCommit>> =
        getPaginated(project(projectId, "repository/commits")) {
            parameter("ref_name", ref)
        }

    /**
     * The sha goes into the path without encoding.
     */
    suspend fun getCommit(projectId: Long, sha: String): RepositoryCommit =
        client.get(project(projectId, "repository/commits/$sha")).body()

    suspend fun getCommitDiff(projectId: Long, sha: String): List<Diff> =
        client.get(project(projectId, "repository/commits/$sha/diff")).body()

    /**
     * The slug is encoded, so a slash in a nested page name does not split the path.
     */
    suspend fun getWikiPage(projectId: Long, slug: String): Wiki =
        client.get(project(projectId, "wikis/${slug.encodeURLParameter()}")).body()

    // Snippets

    suspend fun getSnippet(projectId: Long, snippetId: Long): Snippet =
        client.get(project(projectId, "snippets/$snippetId")).body()

    /**
     * Read as text rather than decoded as JSON.
     */
    suspend fun getSnippetRawContent(projectId: Long, snippetId: Long): String =
        client.get(project(projectId, "snippets/$snippetId/raw")).bodyAsText()

    /** One file of a snippet, by the `raw_url` the snippet lists for it. */
    suspend fun getSnippetFileRawContent(rawUrl: String): String = client.get(rawUrl).bodyAsText()

    suspend fun getSnippetNotes(projectId: Long, snippetId: Long): BodyWithPagination<List<Note>> =
        getPaginated(project(projectId, "snippets/$snippetId/notes"))

    /**
     * Posts the note text as the only form field.
     */
    suspend fun addSnippetNote(projectId: Long, snippetId: Long, body: String): Note =
        client.post(project(projectId, "snippets/$snippetId/notes")) {
            form("body" to body)
        }.body()

    // Groups

    suspend fun getGroups(): BodyWithPagination<List<Group>> =
        getPaginated("${baseUrl}groups")

    suspend fun getGroup(groupId: Long): Group =
        client.get("${baseUrl}groups/$groupId").body()

    suspend fun getGroupProjects(groupId: Long): BodyWithPagination<List<Project>> =
        getPaginated("${baseUrl}groups/$groupId/projects")

    suspend fun getGroupMembers(groupId: Long): BodyWithPagination<List<User>> =
        getPaginated("${baseUrl}groups/$groupId/members")

    /**
     * The delete response is not read; a failure shows only as the client's exception.
     */
    suspend fun removeGroupMember(groupId: Long, userId: Long) {
        client.delete("${baseUrl}groups/$groupId/members/$userId")
    }

    /**
     * The same form fields as addProjectMember, sent to the group's members path instead.
     */
    suspend fun addGroupMember(groupId: Long, userId: Long, accessLevel: Int): User =
        client.post("${baseUrl}groups/$groupId/members") {
            form("user_id" to userId.toString(), "access_level" to accessLevel.toString())
        }.body()

    // Users and todos

    suspend fun getThisUser(): User = client.get("${baseUrl}user").body()

    /**
     * Only the first page of matches is decoded here; the caller gets the paging data with it.
     */
    suspend fun searchUsers(query: String): BodyWithPagination<List<User>> =
        getPaginated("${baseUrl}users") {
            parameter("search", query)
        }

    suspend fun searchProjects(query: String): BodyWithPagination<List<Project>> =
        getPaginated("${baseUrl}projects") {
            parameter("search", query)
        }

    /**
     * Uses the global search endpoint, where scope picks what is searched; the body is decoded as
     * issues.
     */
    suspend fun searchIssues(query: String): BodyWithPagination<List<Issue>> =
        getPaginated("${baseUrl}search") {
            parameter("scope", "issues")
            parameter("search", query)
        }

    suspend fun searchMergeRequests(query: String): BodyWithPagination<List<MergeRequest>> =
        getPaginated("${baseUrl}search") {
            parameter("scope", "merge_requests")
            parameter("search", query)
        }

    /**
     * The signed-in user's activity, newest first.
     */
    suspend fun getEvents(): List<Event> =
        client.get("${baseUrl}events").body()

    suspend fun getUserEvents(userId: Long): List<Event> =
        client.get("${baseUrl}users/$userId/events").body()

    /**
     * state is sent as given to filter the to-do list.
     */
    suspend fun getTodos(state: String): BodyWithPagination<List<Todo>> =
        getPaginated("${baseUrl}todos") {
            parameter("state", state)
        }

    /**
     * The response body is not read.
     */
    suspend fun markTodoAsDone(todoId: Long) {
        client.post("${baseUrl}todos/$todoId/mark_as_done")
    }

    // Merge requests

    suspend fun getGlobalMergeRequests(scope: String, state: String): BodyWithPagination<List<MergeRequest>> =
        getPaginated("${baseUrl}merge_requests") {
            parameter("scope", scope)
            parameter("state", state)
        }

    /**
     * Counts across all projects the user can see, filtered by scope and state, through getCount.
     */
    suspend fun getMergeRequestCount(scope: String, state: String): Int =
        getCount("${baseUrl}merge_requests") {
            parameter("scope", scope)
            parameter("state", state)
        }

    /**
     * Asks for `rebase_in_progress` too, which rebase polling reads.
     */
    suspend fun getMergeRequest(projectId: Long, mergeRequestIid: Long): MergeRequest =
        client.get(mergeRequest(projectId, mergeRequestIid)) {
            parameter("include_rebase_in_progress", true)
        }.body()

    /**
     * stateEvent is sent unchanged as state_event, and the updated merge request comes back.
     */
    suspend fun updateMergeRequestStatus(projectId: Long, mergeRequestIid: Long, stateEvent: String): MergeRequest =
        client.put(mergeRequest(projectId, mergeRequestIid)) {
            form("state_event" to stateEvent)
        }.body()

    suspend fun getMergeRequestNotes(projectId: Long, mergeRequestIid: Long): BodyWithPagination<List<Note>> =
        getPaginated(mergeRequest(projectId, mergeRequestIid, "notes"))

    suspend fun addMergeRequestNote(projectId: Long, mergeRequestIid: Long, body: String): Note =
        client.post(mergeRequest(projectId, mergeRequestIid, "notes")) {
            form("body" to body)
        }.body()

    /**
     * Sends no form fields, unlike acceptMergeRequestAutoMerge below.
     */
    suspend fun acceptMergeRequest(projectId: Long, mergeRequestIid: Long): MergeRequest =
        client.put(mergeRequest(projectId, mergeRequestIid, "merge")).body()

    suspend fun acceptMergeRequestAutoMerge(projectId: Long, mergeRequestIid: Long): MergeRequest =
        client.put(mergeRequest(projectId, mergeRequestIid, "merge")) {
            // The flag is sent as the string "true" in the form.
            form("merge_when_pipeline_succeeds" to "true")
        }.body()

    suspend fun cancelAutoMerge(projectId: Long, mergeRequestIid: Long): MergeRequest =
        client.post(mergeRequest(projectId, mergeRequestIid, "cancel_merge_when_pipeline_succeeds")).body()

    suspend fun rebaseMergeRequest(projectId: Long, mergeRequestIid: Long) {
        // Only the request is sent; its response is not read.
        client.put(mergeRequest(projectId, mergeRequestIid, "rebase"))
    }

    suspend fun getMergeRequestCommits(projectId: Long, mergeRequestIid: Long): BodyWithPagination<List<RepositoryCommit>> =
        getPaginated(mergeRequest(projectId, mergeRequestIid, "commits"))

    suspend fun getMergeRequestChanges(projectId: Long, mergeRequestIid: Long): MergeRequest =
        client.get(mergeRequest(projectId, mergeRequestIid, "changes")).body()

    suspend fun getMergeRequestApprovals(projectId: Long, mergeRequestIid: Long): MergeRequestApprovals =
        client.get(mergeRequest(projectId, mergeRequestIid, "approvals")).body()

    suspend fun approveMergeRequest(projectId: Long, mergeRequestIid: Long) {
        client.post(mergeRequest(projectId, mergeRequestIid, "approve"))
    }

    suspend fun unapproveMergeRequest(projectId: Long, mergeRequestIid: Long) {
        client.post(mergeRequest(projectId, mergeRequestIid, "unapprove"))
    }

    suspend fun getMergeRequestDiscussions(projectId: Long, mergeRequestIid: Long): List<Discussion> =
        client.get(mergeRequest(projectId, mergeRequestIid, "discussions")) {
            // Asks for 100 discussions and keeps no paging data, so only the first page comes
            // back.
            parameter("per_page", 100)
        }.body()

    suspend fun resolveDiscussion(projectId: Long, mergeRequestIid: Long, discussionId: String, resolved: Boolean) {
        client.put(mergeRequest(projectId, mergeRequestIid, "discussions/$discussionId")) {
            // The Boolean is sent as "true" or "false".
            form("resolved" to resolved.toString())
        }
    }

    /**
     * Starts a discussion on one line of the diff; a null line means that side of the diff has
     * no such line (an added or removed line).
     */
    suspend fun createMergeRequestDiffDiscussion(
        projectId: Long,
        mergeRequestIid: Long,
        body: String,
        baseSha: String,
        headSha: String,
        startSha: String,
        newPath: String,
        oldPath: String,
        newLine: Int?,
        oldLine: Int?
    ): Discussion =
        client.post(mergeRequest(projectId, mergeRequestIid, "discussions")) {
            // form drops the null line, so only the side that has a line is sent. For an added
            // line with newLine 12 and oldLine null, only position[new_line]=12 goes out next to
            // the shas and paths.
            form(
                "body" to body,
                "position[position_type]" to "text",
                "position[base_sha]" to baseSha,
                "position[head_sha]" to headSha,
                "position[start_sha]" to startSha,
                "position[new_path]" to newPath,
                "position[old_path]" to oldPath,
                "position[new_line]" to newLine?.toString(),
                "position[old_line]" to oldLine?.toString()
            )
        }.body()

    /**
     * Adds a note to an existing discussion by its string id.
     */
    suspend fun replyToDiscussion(projectId: Long, mergeRequestIid: Long, discussionId: String, body: String): Note =
        client.post(mergeRequest(projectId, mergeRequestIid, "discussions/$discussionId/notes")) {
            form("body" to body)
        }.body()

    suspend fun getMergeRequestNoteAwardEmoji(projectId: Long, mergeRequestIid: Long, noteId: Long): List<AwardEmoji> =
        client.get(mergeRequest(projectId, mergeRequestIid, "notes/$noteId/award_emoji")).body()

    suspend fun addMergeRequestNoteAwardEmoji(projectId: Long, mergeRequestIid: Long, noteId: Long, name: String): AwardEmoji =
        client.post(mergeRequest(projectId, mergeRequestIid, "notes/$noteId/award_emoji")) {
            form("name" to name)
        }.body()

    suspend fun deleteMergeRequestNoteAwardEmoji(projectId: Long, mergeRequestIid: Long, noteId: Long, awardId: Long) {
        client.delete(mergeRequest(projectId, mergeRequestIid, "notes/$noteId/award_emoji/$awardId"))
    }

    // Issues

    suspend fun getIssue(projectId: Long, issueIid: String): Issue =
        client.get(project(projectId, "issues/$issueIid")).body()

    /**
     * stateEvent is sent unchanged as state_event, and the updated issue is returned.
     */
    suspend fun updateIssueStatus(projectId: Long, issueIid: Long, stateEvent: String): Issue =
        client.put(project(projectId, "issues/$issueIid")) {
            form("state_event" to stateEvent)
        }.body()

    suspend fun deleteIssue(projectId: Long, issueIid: Long) {
        client.delete(project(projectId, "issues/$issueIid"))
    }

    suspend fun getIssueNotes(projectId: Long, issueIid: Long): BodyWithPagination<List<Note>> =
        getPaginated(project(projectId, "issues/$issueIid/notes"))

    suspend fun addIssueNote(projectId: Long, issueIid: Long, body: String): Note =
        client.post(project(projectId, "issues/$issueIid/notes")) {
            form("body" to body)
        }.body()

    /**
     * These award-emoji calls mirror the merge-request ones, with issues/{iid} in place of the
     * merge-request path.
     */
    suspend fun getIssueNoteAwardEmoji(projectId: Long, issueIid: Long, noteId: Long): List<AwardEmoji> =
        client.get(project(projectId, "issues/$issueIid/notes/$noteId/award_emoji")).body()

    suspend fun addIssueNoteAwardEmoji(projectId: Long, issueIid: Long, noteId: Long, name: String): AwardEmoji =
        client.post(project(projectId, "issues/$issueIid/notes/$noteId/award_emoji")) {
            form("name" to name)
        }.body()

    suspend fun deleteIssueNoteAwardEmoji(projectId: Long, issueIid: Long, noteId: Long, awardId: Long) {
        client.delete(project(projectId, "issues/$issueIid/notes/$noteId/award_emoji/$awardId"))
    }

    suspend fun createIssue(
        projectId: Long,
        title: String,
        description: String?,
        assigneeId: Long?,
        milestoneId: Long?,
        labels: String?,
        confidential: Boolean
    ): Issue =
        client.post(project(projectId, "issues")) {
            // A null description, assignee, milestone or labels value is left out of the form. The
            // single assignee id is sent under assignee_ids, and labels is passed through as one
            // string.
            form(
                "title" to title,
                "description" to description,
                "assignee_ids" to assigneeId?.toString(),
                "milestone_id" to milestoneId?.toString(),
                "labels" to labels,
                "confidential" to confidential.toString()
            )
        }.body()

    /**
     * A null assignee or milestone is sent as 0, which GitLab reads as "unassign".
     */
    suspend fun updateIssue(
        projectId: Long,
        issueIid: Long,
        title: String,
        description: String?,
        assigneeId: Long?,
        milestoneId: Long?,
        labels: String?,
        confidential: Boolean
    ): Issue =
        client.put(project(projectId, "issues/$issueIid")) {
            // labels.orEmpty() sends an empty string for null, so unlike in createIssue the labels
            // field is always present.
            form(
                "title" to title,
                "description" to description,
                "assignee_ids" to (assigneeId ?: 0).toString(),
                "milestone_id" to (milestoneId ?: 0).toString(),
                "labels" to labels.orEmpty(),
                "confidential" to confidential.toString()
            )
        }.body()

    // Milestones

    suspend fun getMilestones(projectId: Long, state: String?): BodyWithPagination<List<Milestone>> =
        getPaginated(project(projectId, "milestones")) {
            // A null state leaves the state filter off.
            parameter("state", state)
        }

    suspend fun getMilestone(projectId: Long, milestoneId: Long): Milestone =
        client.get(project(projectId, "milestones/$milestoneId")).body()

    /**
     * The project's milestone with [milestoneIid] (the number in its web URL), in a list.
     */
    suspend fun getMilestonesByIid(projectId: Long, milestoneIid: Long): List<Milestone> =
        client.get(project(projectId, "milestones")) {
            // iids[] is the array form of the query parameter, so the result is a list even for
            // one iid.
            parameter("iids[]", milestoneIid)
        }.body()

    suspend fun getMilestoneIssues(projectId: Long, milestoneId: Long): BodyWithPagination<List<Issue>> =
        getPaginated(project(projectId, "milestones/$milestoneId/issues"))

    suspend fun createMilestone(projectId: Long, title: String, description: String?, dueDate: String?): Milestone =
        client.post(project(projectId, "milestones")) {
            // A null description or dueDate is left out of the form.
            form("title" to title, "description" to description, "due_date" to dueDate)
        }.body()

    suspend fun editMilestone(
        projectId: Long,
        milestoneId: Long,
        title: String,
        description: String?,
        dueDate: String?
    ): Milestone =
        client.put(project(projectId, "milestones/$milestoneId")) {
            // Same fields as create; a null dueDate is left out of the form rather than sent
            // empty.
            form("title" to title, "description" to description, "due_date" to dueDate)
        }.body()

    /**
     * [stateEvent] is "close" or "activate".
     */
    suspend fun updateMilestoneStatus(projectId: Long, milestoneId: Long, stateEvent: String): Milestone =
        client.put(project(projectId, "milestones/$milestoneId")) {
            // Only state_event is sent, so title, description and due date are not touched by this
            // call.
            form("state_event" to stateEvent)
        }.body()

    // Labels

    suspend fun getLabels(projectId: Long): List<Label> =
        client.get(project(projectId, "labels")) {
            // Asks for 100 labels and keeps no paging data, so only the first page comes back.
            parameter("per_page", 100)
        }.body()

    suspend fun createLabel(projectId: Long, name: String, color: String, description: String?): Label =
        client.post(project(projectId, "labels")) {
            // color is sent exactly as given; the add-label screen passes "#RRGGBB".
            form("name" to name, "color" to color, "description" to description)
        }.body()

    // Pipelines and jobs

    suspend fun getPipeline(projectId: Long, pipelineId: Long): Pipeline =
        client.get(project(projectId, "pipelines/$pipelineId")).body()

    suspend fun getPipelineJobs(projectId: Long, pipelineId: Long): List<Build> =
        client.get(project(projectId, "pipelines/$pipelineId/jobs")) {
            // Asks for 100 jobs on a plain list, so only the first page comes back.
            parameter("per_page", 100)
        }.body()

    /**
     * Returns the pipeline as the server reports it after the retry.
     */
    suspend fun retryPipeline(projectId: Long, pipelineId: Long): Pipeline =
        client.post(project(projectId, "pipelines/$pipelineId/retry")).body()

    suspend fun cancelPipeline(projectId: Long, pipelineId: Long): Pipeline =
        client.post(project(projectId, "pipelines/$pipelineId/cancel")).body()

    suspend fun getBuilds(projectId: Long, scope: String?): BodyWithPagination<List<Build>> =
        getPaginated(project(projectId, "jobs")) {
            parameter("scope", scope)
        }

    suspend fun getBuild(projectId: Long, buildId: Long): Build =
        client.get(project(projectId, "jobs/$buildId")).body()

    /**
     * The job's log as plain text, ANSI escapes included.
     */
    suspend fun getBuildTrace(projectId: Long, buildId: Long): String =
        client.get(project(projectId, "jobs/$buildId/trace")).bodyAsText()

    /**
     * The erased job is returned as the server reports it.
     */
    suspend fun eraseBuild(projectId: Long, buildId: Long): Build =
        client.post(project(projectId, "jobs/$buildId/erase")).body()

    suspend fun retryBuild(projectId: Long, buildId: Long): Build =
        client.post(project(projectId, "jobs/$buildId/retry")).body()

    suspend fun cancelBuild(projectId: Long, buildId: Long): Build =
        client.post(project(projectId, "jobs/$buildId/cancel")).body()

    suspend fun deleteJobArtifacts(projectId: Long, jobId: Long) {
        // The response body is not read.
        client.delete(project(projectId, "jobs/$jobId/artifacts"))
    }

    suspend fun deleteAllProjectArtifacts(projectId: Long) {
        client.delete(project(projectId, "artifacts"))
    }

    /**
     * Decoded as raw bytes, so the whole archive is held in memory.
     */
    suspend fun getJobArtifacts(projectId: Long, jobId: Long): ByteArray =
        client.get(project(projectId, "jobs/$jobId/artifacts")).body()

    // Paging and feeds

    /**
     * Fetches a page by its full URL, as found in a previous page's Link header.
     *
     * @param T the body type, e.g. `List<Project>`
     */
    suspend inline fun <reified T> loadPaginatedList(
        nextPage: String,
        typeInfo: TypeInfo = typeInfo<T>()
    ): BodyWithPagination<T> {
        // nextPage is used as the full URL, query included, with no baseUrl added. This public
        // inline body is copied into callers, which is why client is marked @PublishedApi.
        val response = client.get(nextPage)
        // typeInfo lets a caller give the body type explicitly; by default it comes from the
        // reified T.
        return BodyWithPagination(response.body(typeInfo), PaginationData.from(response))
    }

    /**
     * Fetches the Atom feed at [url] and returns its entries in feed order.
     */
    suspend fun feed(url: String): List<Entry> {
        // The response is read as text first, because parseFeed works on the whole string.
        val text = client.get(url).bodyAsText()
        return parseFeed(text)
    }

    // Helpers

    private fun project(projectId: String, path: String? = null): String {
        // Only the id is encoded here; path is appended raw, so callers encode their own segments,
        // as getFile and getWikiPage do.
        val base = "${baseUrl}projects/${projectId.encodeURLParameter()}"
        return if (path == null) base else "$base/$path"
    }

    private fun project(projectId: Long, path: String? = null): String =
        project(projectId.toString(), path)

    /**
     * For example, projectId 7, iid 3 and path "notes" give
     * ".../projects/7/merge_requests/3/notes".
     */
    private fun mergeRequest(projectId: Long, mergeRequestIid: Long, path: String? = null): String =
        project(projectId, if (path == null) "merge_requests/$mergeRequestIid" else "merge_requests/$mergeRequestIid/$path")

    private suspend inline fun <reified T> getPaginated(
        url: String,
        block: HttpRequestBuilder.() -> Unit = {}
    ): BodyWithPagination<T> {
        // block sets query parameters on the request before it is sent.
        val response = client.get(url, block)
        // body() takes T from the reified type, so each caller's declared return type decides the
        // decoding.
        return BodyWithPagination(response.body(), PaginationData.from(response))
    }

    /**
     * Counts with a one-item page: GitLab gives the total in `X-Total`.
     */
    private suspend fun getCount(url: String, block: HttpRequestBuilder.() -> Unit): Int {
        val response: HttpResponse = client.get(url) {
            block()
            // Appended after block's own parameters, so the page holds at most one item.
            parameter("per_page", 1)
        }
        // Without a numeric X-Total header, the count falls back to the size of the one-item page,
        // which is then 0 or 1.
        return response.headers["X-Total"]?.toIntOrNull()
            ?: response.body<List<JsonElement>>().size
    }

    /**
     * Sends the non-null pairs as a form body.
     */
    private fun HttpRequestBuilder.form(vararg pairs: Pair<String, String?>) {
        setBody(
            FormDataContent(
                Parameters.build {
                    // For example, form("a" to "1", "b" to null) sends only a=1.
                    pairs.forEach { (key, value) -> if (value != null) append(key, value) }
                }
            )
        )
    }

    private fun parseFeed(text: String): List<Entry> {
        // Uses Android's XmlPullParser from android.util.Xml.
        val parser = Xml.newPullParser()
        // With namespaces off, names are compared as written in the document, prefix included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(text.reader())
        val entries = mutableListOf<Entry>()
        var eventType = parser.eventType
        // Malformed XML makes next() throw, and the exception leaves feed unhandled.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "entry") {
                // readEntry returns on the entry's end tag, and the next() below moves past it, so
                // the scan resumes after that entry.
                entries.add(readEntry(parser))
            }
            eventType = parser.next()
        }
        return entries
    }

    /**
     * Reads the direct children of an `<entry>`; the parser ends on its end tag.
     */
    private fun readEntry(parser: XmlPullParser): Entry {
        // An end tag reports the same depth as its start tag, so the loop below stops at this
        // entry's own end tag and direct children sit at depth + 1.
        val depth = parser.depth
        var title = ""
        var link: Link? = null
        var summary = ""
        var content = ""
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            // Whitespace text and any event that is not a direct child's start tag are passed
            // over. Each handled child is consumed to its end tag by readText or skip, so the next
            // pass sees the following sibling.
            if (parser.eventType != XmlPullParser.START_TAG || parser.depth != depth + 1) {
                continue
            }
            when (parser.name) {
                "title" -> title = readText(parser)
                "link" -> {
                    // Only the first link with an href is kept; later links are skipped.
                    val href = parser.getAttributeValue(null, "href")
                    if (href != null && link == null) link = Link(href)
                    // For a self-closing link, the parser reports a start tag then an end tag, so
                    // skip reads just one event.
                    skip(parser)
                }
                "summary" -> summary = readText(parser)
                "content" -> content = readText(parser)
                else -> skip(parser)
            }
        }
        // When summary is empty or missing, the entry's content text is used instead.
        return Entry(
            link = link,
            title = title,
            summary = summary.ifEmpty { content }
        )
    }

    /**
     * Returns the text inside the current element, including that of nested elements (an
     * xhtml summary), trimmed; the parser ends on the element's end tag.
     */
    private fun readText(parser: XmlPullParser): String {
        // The depth of the element's start tag marks where reading stops.
        val depth = parser.depth
        val builder = StringBuilder()
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            // Text at any depth is appended and the nested tags themselves are dropped. For
            // example, <summary><p>a</p><p>b</p></summary> gives "ab", with no separator between
            // parts.
            if (parser.eventType == XmlPullParser.TEXT) {
                builder.append(parser.text)
            }
        }
        // Trimming removes the whitespace that indentation leaves around the text.
        return builder.toString().trim()
    }

    private fun skip(parser: XmlPullParser) {
        // Starting at depth 3, for example, the loop passes inner end tags at depth 4 or more and
        // stops at the first end tag at depth 3, the element's own.
        val depth = parser.depth
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            // Nested elements are skipped along with their text.
        }
    }
}
