/*
 * Drives a project screen by keeping all of its state in one ProjectState StateFlow, which each
 * method replaces with a modified copy. One of the two initializers fetches the project through
 * loadProject. A successful load then fills the notification status, the open merge request count
 * and the readme, and each of these reads the project back from state. Favorites, starring and the
 * notification sheets act on the loaded project and return early while none is loaded.
 * Notification changes go to the remote ZaltaVexApi first and are recorded in
 * NotificationRepository only after that call succeeds.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.api.ZaltaVexApi
import com.commit451.gitlab.api.StarProjectResult
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.data.FavoritesRepository
import com.commit451.gitlab.data.NotificationRepository
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.extension.base64Decode
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.Project
import com.commit451.zaltavex.shared.NotificationPreferences
import dev.zacsweers.metro.Inject
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.added_to_favorites
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.project_star_failed
import zaltavex.composeapp.generated.resources.project_starred
import zaltavex.composeapp.generated.resources.project_unstarred
import zaltavex.composeapp.generated.resources.removed_from_favorites
import zaltavex.composeapp.generated.resources.unstar_failed

/**
 * gitLab supplies both the API calls and the account values serverUrl and privateToken. The
 * notification and not-found paths depend on those account values.
 */
@Inject
class ProjectViewModel(
    val gitLab: GitLabApi,
    private val favoritesRepository: FavoritesRepository,
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    /**
     * Each update copies the current value, so fields a step does not name keep what earlier steps
     * set.
     */
    private val _uiState = MutableStateFlow(ProjectState())
    val uiState: StateFlow<ProjectState> = _uiState

    // Guards initialization so it only runs once
    private val initOnce = InitOnce()

    // Guards the collection of picked refs, started by onInit
    private val observeRefOnce = InitOnce()

    fun initializeFromProjectId(projectId: String) {
        initOnce {
            // This is set before the request starts, so it holds even if the project fails to
            // load.
            Prefs.startingScreen = "projects"
            loadProject("projects/$projectId") {
                gitLab.getProject(projectId)
            }
        }
    }

    fun initializeFromNamespace(projectNamespace: String, projectName: String) {
        initOnce {
            Prefs.startingScreen = "projects"
            // This path is used only for notFoundUrl when the project lookup returns 404.
            loadProject("$projectNamespace/$projectName") {
                gitLab.getProject(projectNamespace, projectName)
            }
        }
    }

    /**
     * isLoading is set before launching, so the loading state is visible synchronously. path
     * is the project's web path on the server (notFoundUrl on a 404); null leaves notFoundUrl null.
     */
    private fun loadProject(path: String? = null, block: suspend () -> Project) {
        _uiState.value = _uiState.value.copy(
            isLoading = true
        )
        viewModelScope.launch {
            try {
                val project = block()
                // The branch name comes from defaultBranch. When that is null, loadReadme returns
                // early because ref.ref is null. The readme loads once the project is in state.
                val ref = Ref(0, project.defaultBranch)
                // The favorite flag comes from the local repository at load time, not from the
                // fetched project.
                val isFavorite = favoritesRepository.isFavorite(project.id)
                _uiState.value = _uiState.value.copy(
                    project = project,
                    ref = ref,
                    isLoading = false,
                    errorMessageResId = null,
                    isFavorite = isFavorite
                )
                // This order matters. loadNotificationStatus and loadReadme read project and ref
                // from state, so they must run after the copy above. loadOpenMergeRequestCount is
                // given the id directly.
                loadNotificationStatus()
                loadOpenMergeRequestCount(project.id)
                loadReadme()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load project" }
                // Only a ClientRequestException with 404 counts as not found and sets
                // notFoundUrl. Any other status or failure, such as 403 or a timeout, is reported
                // as connection_error.
                val isNotFound = e is ClientRequestException &&
                        e.response.status == HttpStatusCode.NotFound
                if (isNotFound) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        notFoundUrl = path?.let { gitLab.account.serverUrl?.trimEnd('/')?.plus("/$it") }
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessageResId = Res.string.connection_error
                    )
                }
            }
        }
    }

    fun toggleFavorite() {
        // Does nothing until a project is loaded.
        val project = _uiState.value.project ?: return
        // Which branch runs is decided by the cached isFavorite flag, not by asking the repository
        // again.
        if (_uiState.value.isFavorite) {
            favoritesRepository.removeFavorite(project.id)
            _uiState.value = _uiState.value.copy(
                isFavorite = false,
                messageResId = Res.string.removed_from_favorites
            )
        } else {
            // The owner name falls back from the namespace name, to the owner's username, to an
            // empty string.
            val namespace = project.namespace?.name ?: project.owner?.username ?: ""
            favoritesRepository.addFavorite(
                projectId = project.id,
                projectName = project.name ?: "",
                ownerName = namespace,
                avatarUrl = project.avatarUrl
            )
            _uiState.value = _uiState.value.copy(
                isFavorite = true,
                messageResId = Res.string.added_to_favorites
            )
        }
    }

    /**
     * Follows the branch or tag picked in Files or Commits. The view model collects the picks, so
     * one made while those screens cover the project screen still reaches it, and only once.
     */
    fun onInit() {
        observeRefOnce {
            // The observer is launched in viewModelScope, so it keeps collecting until the view
            // model is cleared, whichever screen is showing.
            viewModelScope.launch { RefSelectionObserver(this@ProjectViewModel)() }
        }
    }

    fun updateRef(ref: Ref) {
        // The readme is reloaded for the new ref. If ref.ref is null, loadReadme returns before
        // touching state, and the previous readme stays shown.
        _uiState.value = _uiState.value.copy(ref = ref)
        loadReadme()
    }

    /**
     * Clearing matters because StateFlow skips values equal to the current one. Without it, the
     * same error set again would produce no new emission. The same holds for the two methods
     * below.
     */
    fun onErrorShown() {
        _uiState.value = _uiState.value.copy(errorMessageResId = null)
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }

    fun onNotificationMessageShown() {
        _uiState.value = _uiState.value.copy(notificationMessage = null)
    }

    /**
     * Loads the open merge request count for the project.
     */
    internal fun loadOpenMergeRequestCount(projectId: Long) {
        viewModelScope.launch {
            try {
                // On failure the error is only logged, and openMergeRequestCount keeps whatever
                // value it had.
                val count = gitLab.getOpenMergeRequestCount(projectId)
                _uiState.value = _uiState.value.copy(openMergeRequestCount = count)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load open MR count" }
            }
        }
    }

    /**
     * Loads the notification subscription status for the current project.
     */
    internal fun loadNotificationStatus() {
        // Runs synchronously against local data. If there is no project or no serverUrl it returns
        // without changing any notification field, isNotificationLoading included.
        val project = _uiState.value.project ?: return
        val instanceUrl = gitLab.account.serverUrl ?: return

        val isSubscribed = notificationRepository.isSubscribed(project.id, instanceUrl)
        // Preferences are read only for a subscribed project. Otherwise they are stored as null.
        val preferences = if (isSubscribed) {
            notificationRepository.getPreferences(project.id, instanceUrl)
        } else null

        _uiState.value = _uiState.value.copy(
            notificationsEnabled = isSubscribed,
            isNotificationLoading = false,
            notificationPreferences = preferences
        )
    }

    /**
     * Handles notification button click. If already subscribed, shows management UI.
     * If not subscribed, shows subscribe confirmation UI.
     */
    fun onNotificationButtonClick() {
        val isSubscribed = _uiState.value.notificationsEnabled

        // The choice rests on the cached notificationsEnabled flag from the last load or
        // subscription change.
        if (isSubscribed) {
            // Show management facade
            _uiState.value = _uiState.value.copy(showNotificationManageSheet = true)
        } else {
            // Show subscribe confirmation
            _uiState.value = _uiState.value.copy(showNotificationConfirmationSheet = true)
        }
    }

    /**
     * Dismisses the notification management sheet.
     */
    fun dismissNotificationManageSheet() {
        _uiState.value = _uiState.value.copy(
            showNotificationManageSheet = false
        )
    }

    /**
     * User clicked edit from the management facade. Shows preferences editor.
     */
    fun onManageSheetEditClick() {
        _uiState.value = _uiState.value.copy(
            showNotificationManageSheet = false,
            showNotificationEditSheet = true
        )
    }

    /**
     * User clicked turn off from the management facade. Unsubscribes from notifications.
     */
    fun onManageSheetTurnOffClick(fcmToken: String) {
        // The sheet closes before the request starts. If project, serverUrl or privateToken is
        // missing, the unsubscribe call does nothing more.
        _uiState.value = _uiState.value.copy(showNotificationManageSheet = false)
        unsubscribeNotifications(fcmToken)
    }

    /**
     * Dismisses the subscribe confirmation sheet.
     */
    fun dismissNotificationConfirmation() {
        _uiState.value = _uiState.value.copy(
            showNotificationConfirmationSheet = false
        )
    }

    /**
     * Dismisses the preferences editor sheet.
     */
    fun dismissNotificationEdit() {
        _uiState.value = _uiState.value.copy(showNotificationEditSheet = false)
    }

    /**
     * User confirmed subscribe from the confirmation sheet.
     */
    fun confirmNotificationEnable(fcmToken: String, preferences: NotificationPreferences) {
        _uiState.value = _uiState.value.copy(showNotificationConfirmationSheet = false)
        subscribeNotifications(fcmToken, preferences)
    }

    /**
     * User confirmed preferences update from the edit sheet.
     */
    fun confirmNotificationEdit(fcmToken: String, preferences: NotificationPreferences) {
        // Editing reuses the subscribe path, which sends the new preferences and overwrites the
        // stored ones.
        _uiState.value = _uiState.value.copy(showNotificationEditSheet = false)
        subscribeNotifications(fcmToken, preferences)
    }

    /**
     * Subscribes the user to push notifications for the current project.
     */
    private fun subscribeNotifications(fcmToken: String, preferences: NotificationPreferences) {
        // Any missing value ends the call silently: no loading flag is set and no message is
        // shown.
        val project = _uiState.value.project ?: return
        val instanceUrl = gitLab.account.serverUrl ?: return
        val privateToken = gitLab.account.privateToken ?: return

        _uiState.value = _uiState.value.copy(isNotificationLoading = true)

        viewModelScope.launch {
            try {
                // The local record below is written only if this remote call returns. A failure
                // leaves notificationsEnabled and the stored preferences unchanged.
                ZaltaVexApi.subscribe(
                    instanceUrl,
                    project.id,
                    fcmToken,
                    privateToken,
                    preferences
                )

                notificationRepository.subscribe(project.id, instanceUrl, preferences)

                _uiState.value = _uiState.value.copy(
                    isNotificationLoading = false,
                    notificationsEnabled = true,
                    notificationPreferences = preferences,
                    notificationMessage = "Notifications enabled"
                )
            } catch (e: ClientRequestException) {
                Logger.e(e) { "Failed to subscribe to notifications" }
                _uiState.value = _uiState.value.copy(
                    isNotificationLoading = false,
                    notificationMessage = parseErrorMessage(e)
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to subscribe to notifications" }
                _uiState.value = _uiState.value.copy(
                    isNotificationLoading = false,
                    notificationMessage = "Failed to enable notifications"
                )
            }
        }
    }

    /**
     * Unsubscribes the user from push notifications for the current project.
     */
    private fun unsubscribeNotifications(fcmToken: String) {
        val project = _uiState.value.project ?: return
        val instanceUrl = gitLab.account.serverUrl ?: return
        val privateToken = gitLab.account.privateToken ?: return

        _uiState.value = _uiState.value.copy(isNotificationLoading = true)

        viewModelScope.launch {
            try {
                // The same order as in subscribe applies. The remote unsubscribe must succeed
                // before the local record is removed and preferences are cleared.
                ZaltaVexApi.unsubscribe(
                    instanceUrl,
                    project.id,
                    fcmToken,
                    privateToken
                )

                notificationRepository.unsubscribe(project.id, instanceUrl)

                _uiState.value = _uiState.value.copy(
                    isNotificationLoading = false,
                    notificationsEnabled = false,
                    notificationPreferences = null,
                    notificationMessage = "Notifications disabled"
                )
            } catch (e: ClientRequestException) {
                Logger.e(e) { "Failed to unsubscribe from notifications" }
                _uiState.value = _uiState.value.copy(
                    isNotificationLoading = false,
                    notificationMessage = parseErrorMessage(e)
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to unsubscribe from notifications" }
                _uiState.value = _uiState.value.copy(
                    isNotificationLoading = false,
                    notificationMessage = "Failed to disable notifications"
                )
            }
        }
    }

    /**
     * Parses error message from ClientRequestException response.
     */
    internal suspend fun parseErrorMessage(e: ClientRequestException): String {
        // Only a 403 body is read. A 400 gives the generic text. A 403 with body {"message":"x"}
        // gives "x". A 403 whose body is not a JSON object, or has no usable message, gives "Not
        // authorized".
        if (e.response.status != HttpStatusCode.Forbidden) {
            return "Failed to update notification settings"
        }
        // jsonObject and jsonPrimitive throw when the shape does not match, and the catch turns
        // that into the fallback text.
        return try {
            val body = e.response.bodyAsText()
            val json = Json.parseToJsonElement(body).jsonObject
            json["message"]?.jsonPrimitive?.content ?: "Not authorized"
        } catch (_: Exception) {
            "Not authorized"
        }
    }

    fun refresh() {
        val project = _uiState.value.project ?: return
        // Does nothing until a project is loaded. isRefreshing is set before the coroutine starts,
        // so the indicator appears at once.
        _uiState.value = _uiState.value.copy(isRefreshing = true)
        viewModelScope.launch {
            try {
                // The ref in state is left alone, so the readme reload below uses the branch or
                // tag already picked.
                val refreshedProject = gitLab.getProject(project.id.toString())
                _uiState.value = _uiState.value.copy(
                    project = refreshedProject
                )
                // Only the merge request count is refreshed here. Notification status and the
                // favorite flag keep their earlier values.
                loadOpenMergeRequestCount(refreshedProject.id)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to refresh project" }
            }
            // This runs whether or not the refresh request succeeded. loadReadme sets isRefreshing
            // again while it loads, and back to false when done.
            _uiState.value = _uiState.value.copy(isRefreshing = false)
            loadReadme()
        }
    }

    fun loadReadme() {
        // Each missing value returns before isRefreshing is set, so the readme and refresh state
        // stay as they were.
        val project = _uiState.value.project ?: return
        val ref = _uiState.value.ref ?: return
        val refName = ref.ref ?: return

        // isRefreshing is shared with refresh. Every path in the coroutine below sets it back to
        // false.
        _uiState.value = _uiState.value.copy(isRefreshing = true)

        viewModelScope.launch {
            try {
                val treeObjects = gitLab.getTree(project.id, refName, null)
                // The first entry in listing order whose whole name getReadmeType recognizes is
                // chosen. If the tree lists README.txt before README.md, the text file wins.
                val readmeObject = treeObjects.firstOrNull {
                    it.name?.let { name -> getReadmeType(name) != ProjectState.README_TYPE_UNKNOWN } == true
                }
                val readmeName = readmeObject?.name

                if (readmeName == null) {
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        readmeRaw = null,
                        readmeType = ProjectState.README_TYPE_UNKNOWN
                    )
                    return@launch
                }

                // The type below is worked out again from the name the file response returns, not
                // from the tree entry.
                val file = gitLab.getFile(project.id, readmeName, refName)
                val fileName = file.fileName
                // If the name is null or the content does not decode, the no-readme state is
                // stored.
                val rawBytes = file.content.base64Decode()

                if (fileName != null && rawBytes != null) {
                    // decodeToString reads the bytes as UTF-8 and replaces malformed sequences
                    // instead of throwing.
                    val text = rawBytes.decodeToString()
                    val type = getReadmeType(fileName)
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        readmeRaw = text,
                        readmeType = type
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        readmeRaw = null,
                        readmeType = ProjectState.README_TYPE_UNKNOWN
                    )
                }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load readme" }
                _uiState.value = _uiState.value.copy(
                    isRefreshing = false,
                    readmeRaw = null,
                    readmeType = ProjectState.README_TYPE_UNKNOWN
                )
            }
        }
    }

    /**
     * Toggles with no local starred flag. It always tries to star first, and only a server answer
     * of AlreadyStarred leads to a second request that unstars.
     */
    fun toggleStar() {
        val project = _uiState.value.project ?: return
        viewModelScope.launch {
            try {
                // Exceptions from unstarProject are caught by the inner try. This means the outer
                // catch only sees failures of starProject itself.
                when (gitLab.starProject(project.id)) {
                    is StarProjectResult.Starred -> {
                        _uiState.value = _uiState.value.copy(
                            messageResId = Res.string.project_starred
                        )
                    }
                    is StarProjectResult.AlreadyStarred -> {
                        // Try to unstar
                        try {
                            gitLab.unstarProject(project.id)
                            _uiState.value = _uiState.value.copy(
                                messageResId = Res.string.project_unstarred
                            )
                        } catch (e: Exception) {
                            Logger.e(e) { "Failed to unstar project" }
                            _uiState.value = _uiState.value.copy(
                                messageResId = Res.string.unstar_failed
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure of the star request shows project_star_failed, whatever its cause.
                _uiState.value = _uiState.value.copy(
                    messageResId = Res.string.project_star_failed
                )
            }
        }
    }

    // Readme types: 0=markdown, 1=text, 2=html, 3=no extension, -1=unknown
    private fun getReadmeType(filename: String): Int {
        // Matching is on the whole name, ignoring case. "README.MD" is markdown, while
        // "readme.markdown" and "README.rst" are unknown and never chosen as the readme.
        return when (filename.lowercase()) {
            "readme.md" -> ProjectState.README_TYPE_MARKDOWN
            "readme.txt" -> ProjectState.README_TYPE_TEXT
            "readme.html", "readme.htm" -> ProjectState.README_TYPE_HTML
            "readme" -> ProjectState.README_TYPE_NO_EXTENSION
            else -> ProjectState.README_TYPE_UNKNOWN
        }
    }
}
