/*
 * Declares the app-wide object graph: the session manager, the GitLab API client and one accessor
 * for each screen's view model, with the implementation generated from these declarations. Each
 * view model gets its dependencies through its injected constructor, resolved from the two
 * providers below. SessionManager is a single instance per graph, but GitLabApi is taken from the
 * session on every request for it. So any view model that takes the API can only be read once an
 * account is set, and it gets whichever account is current at that moment.
 */
package com.commit451.gitlab.di

import com.commit451.gitlab.addissue.AddIssueViewModel
import com.commit451.gitlab.addlabel.AddLabelViewModel
import com.commit451.gitlab.addlabel.newlabel.AddNewLabelViewModel
import com.commit451.gitlab.addmilestone.AddMilestoneViewModel
import com.commit451.gitlab.adduser.AddUserViewModel
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.attach.AttachViewModel
import com.commit451.gitlab.debug.DebugViewModel
import com.commit451.gitlab.diff.DiffViewModel
import com.commit451.gitlab.group.GroupViewModel
import com.commit451.gitlab.groups.GroupsViewModel
import com.commit451.gitlab.home.HomeViewModel
import com.commit451.gitlab.issue.IssueViewModel
import com.commit451.gitlab.job.JobViewModel
import com.commit451.gitlab.loadsomeinfo.LoadSomeInfoViewModel
import com.commit451.gitlab.login.LoginViewModel
import com.commit451.gitlab.mergerequest.MergeRequestViewModel
import com.commit451.gitlab.milestone.MilestoneViewModel
import com.commit451.gitlab.pipeline.details.PipelineViewModel
import com.commit451.gitlab.project.ProjectViewModel
import com.commit451.gitlab.project.ProjectArtifactsViewModel
import com.commit451.gitlab.project.ProjectCommitsViewModel
import com.commit451.gitlab.project.ProjectFeedViewModel
import com.commit451.gitlab.project.ProjectFilesViewModel
import com.commit451.gitlab.project.ProjectIssuesViewModel
import com.commit451.gitlab.project.ProjectJobsViewModel
import com.commit451.gitlab.project.ProjectMembersViewModel
import com.commit451.gitlab.project.ProjectMergeRequestsViewModel
import com.commit451.gitlab.project.ProjectMilestonesViewModel
import com.commit451.gitlab.project.ProjectPipelinesViewModel
import com.commit451.gitlab.project.ProjectSnippetsViewModel
import com.commit451.gitlab.project.ProjectTagsViewModel
import com.commit451.gitlab.project.ProjectWikiViewModel
import com.commit451.gitlab.project.ProjectWikiPageViewModel
import com.commit451.gitlab.projects.ProjectsViewModel
import com.commit451.gitlab.session.SessionManager
import com.commit451.gitlab.todos.TodosViewModel
import com.commit451.gitlab.snippet.SnippetViewModel
import com.commit451.gitlab.search.SearchViewModel
import com.commit451.gitlab.mergerequests.MergeRequestsViewModel
import com.commit451.gitlab.pickbranchortag.PickBranchOrTagViewModel
import com.commit451.gitlab.file.FileViewModel
import com.commit451.gitlab.activityfeed.ActivityFeedViewModel
import com.commit451.gitlab.user.UserViewModel
import com.commit451.gitlab.about.AboutViewModel
import com.commit451.gitlab.deeplinks.EnableDeepLinksViewModel
import dev.zacsweers.metro.AppScope
import dev.zacsweers.metro.DependencyGraph
import dev.zacsweers.metro.Provides
import dev.zacsweers.metro.SingleIn

/**
 * The app's dependency graph, created once by [com.commit451.gitlab.App]. View model accessors
 * are unscoped, so each read builds a new instance.
 */
@DependencyGraph(AppScope::class)
interface AppGraph {

    /**
     * Returns the same instance that every injected SessionManager receives, because its provider
     * is scoped to AppScope.
     */
    val sessionManager: SessionManager

    /**
     * Each read returns the client of the account current at that moment, so a caller that holds
     * on to the value keeps the old account's client after a switch.
     */
    val gitLabApi: GitLabApi

    val loginViewModel: LoginViewModel

    val debugViewModel: DebugViewModel

    val mergeRequestViewModel: MergeRequestViewModel

    /**
     * DiffScreen reads this only inside its view model factory initializer, so a new instance is
     * built just when no stored one exists for that screen.
     */
    val diffViewModel: DiffViewModel

    val pipelineViewModel: PipelineViewModel

    val jobViewModel: JobViewModel

    val issueViewModel: IssueViewModel

    val milestoneViewModel: MilestoneViewModel

    val addIssueViewModel: AddIssueViewModel

    val addLabelViewModel: AddLabelViewModel

    val addNewLabelViewModel: AddNewLabelViewModel

    val addMilestoneViewModel: AddMilestoneViewModel

    val attachViewModel: AttachViewModel

    val projectsViewModel: ProjectsViewModel

    val todosViewModel: TodosViewModel

    /**
     * Building this view model starts a groups request right away from its init block, so every
     * read of this accessor fires a new request.
     */
    val groupsViewModel: GroupsViewModel

    val groupViewModel: GroupViewModel

    val homeViewModel: HomeViewModel

    val addUserViewModel: AddUserViewModel

    val projectViewModel: ProjectViewModel

    val projectArtifactsViewModel: ProjectArtifactsViewModel

    val projectCommitsViewModel: ProjectCommitsViewModel

    val projectFeedViewModel: ProjectFeedViewModel

    val projectFilesViewModel: ProjectFilesViewModel

    val projectIssuesViewModel: ProjectIssuesViewModel

    val projectJobsViewModel: ProjectJobsViewModel

    val projectMembersViewModel: ProjectMembersViewModel

    val projectMergeRequestsViewModel: ProjectMergeRequestsViewModel

    val projectMilestonesViewModel: ProjectMilestonesViewModel

    val projectPipelinesViewModel: ProjectPipelinesViewModel

    val projectSnippetsViewModel: ProjectSnippetsViewModel

    val projectTagsViewModel: ProjectTagsViewModel

    val projectWikiViewModel: ProjectWikiViewModel

    val projectWikiPageViewModel: ProjectWikiPageViewModel

    val snippetViewModel: SnippetViewModel

    val searchViewModel: SearchViewModel

    val mergeRequestsViewModel: MergeRequestsViewModel

    val pickBranchOrTagViewModel: PickBranchOrTagViewModel

    val fileViewModel: FileViewModel

    val activityFeedViewModel: ActivityFeedViewModel

    val userViewModel: UserViewModel

    val aboutViewModel: AboutViewModel

    /**
     * This view model reads the session only in its constructor, so a fresh read after sign-in is
     * what picks up the new host.
     */
    val enableDeepLinksViewModel: EnableDeepLinksViewModel

    val loadSomeInfoViewModel: LoadSomeInfoViewModel

    /**
     * One session for the whole app, shared by everyone that signs in, switches or reads the
     * current account.
     */
    @Provides
    @SingleIn(AppScope::class)
    fun provideSessionManager(): SessionManager = SessionManager()

    /**
     * Unscoped: read from the session each time, so objects built after an account switch get
     * the new account's client. Throws until an account is set.
     */
    @Provides
    fun provideGitLabApi(sessionManager: SessionManager): GitLabApi = sessionManager.gitLab
}
