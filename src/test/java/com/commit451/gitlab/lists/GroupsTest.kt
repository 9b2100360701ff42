/*
 * Covers the group list and a group's pages against the stub store. Rows inserted into the store
 * show up only after a reload, either a `ReloadDataEvent` or a pull-to-refresh. Member changes
 * made in the UI are checked as rows of the store's "group_members" table. A group can also be
 * reached from the namespace of one of its projects.
 */
package com.commit451.gitlab.lists

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.ReloadDataEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.gitlab.long
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.remove
import zaltavex.composeapp.generated.resources.title_group_members
import zaltavex.composeapp.generated.resources.title_group_projects

class GroupsTest : AppTest() {

    @Test
    fun groupsLoadWhenOpenedReloadRefreshAndOpenAGroup() {
        // Starts on the groups screen.
        Prefs.startingScreen = "groups"
        launch()
        text("Demo Group")
        // The subgroup is listed too.
        text("Sub")
        // Inserted into the store only; the list shows it after the reload event below.
        addGroup("Reloaded Group")
        EventBus.post(ReloadDataEvent)
        text("Reloaded Group")
        addGroup("Pulled Group")
        // The node with a scroll-to-index action is the lazy list, and swiping down on it pulls to
        // refresh.
        node(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        text("Pulled Group")

        clickable("Demo Group").performClick()
        // Opening the group shows its project by its full name.
        text("Demo Group / website")
    }

    @Test
    fun aGroupListsProjectsAndMembersAddsAndRemovesMembersAndOpensThem() {
        Prefs.startingScreen = "groups"
        launch()
        clickable("Demo Group").performClick()
        clickable(Res.string.title_group_members).performClick()
        text("Bob Sample")

        compose.onNodeWithContentDescription(string(Res.string.add_user)).performClick()
        // Types a user search into the only text field, then sends it with the keyboard's action.
        node(hasSetTextAction()).performTextInput("carol")
        node(hasSetTextAction()).performImeAction()
        clickable("Carol Blocked").performClick()
        // Picks a role for carol; the store then holds access level 30 for it.
        clickable("Developer").performClick()
        // The add-member dialog has closed once no text field is left.
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        text("Carol Blocked")
        // Group 1 and user 3 are the group and carol.
        assertEquals(30L, membership(group = 1, user = 3)?.long("access_level"))

        // Bob's row menu offers "remove".
        buttonIn("Bob Sample").performClick()
        clickable(Res.string.remove).performClick()
        waitFor { hasNoText("Bob Sample") }
        // The membership row is gone from the store, not only from the screen.
        assertNull(membership(group = 1, user = 2))

        clickable("Alice Example").performClick()
        // A member opens that user's page, which shows the handle.
        text("@alice")
        // The shared helper runs back on the UI thread.
        back()
        clickable(Res.string.title_group_projects).performClick()
        clickable("Demo Group / website").performClick()
        text("The team's website.")
    }

    @Test
    fun aGroupOpensByIdFromTheNamespaceOfItsProject() {
        // Default start screen; the group is reached through the project's namespace, not the
        // groups list.
        launch()
        clickable("Demo Group / website").performClick()
        clickable("Demo Group").performClick()
        text("Demo Group / website")
        clickable(Res.string.title_group_members).performClick()
        text("Bob Sample")
    }

    /**
     * `path` and `full_path` are the lowercased name with spaces turned into dashes: "Reloaded
     * Group" becomes "reloaded-group".
     */
    private fun addGroup(name: String) = stub.store.insert("groups", buildJsonObject {
        put("name", name); put("path", name.lowercase().replace(' ', '-')); put("full_path", name.lowercase().replace(' ', '-'))
        put("full_name", name); put("visibility", "public")
    })

    /**
     * The first matching membership row, or null when there is none.
     */
    private fun membership(group: Long, user: Long) =
        stub.store.first("group_members") { it.long("group_id") == group && it.long("user_id") == user }
}
