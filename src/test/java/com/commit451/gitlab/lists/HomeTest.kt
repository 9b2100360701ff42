/*
 * Checks the home screen: the greeting, the merge request counts, the favourites list and recovery
 * after a failed load. The counts are computed from the stub store by `openMergeRequestsOfAlice`,
 * so the expected numbers follow the seed data. The favourites are added before launch and removed
 * in `finally`, whether or not the assertions pass. The error case stops the stub and starts it
 * again on the same port before Retry is pressed.
 */
package com.commit451.gitlab.lists

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.FavoritesRepository
import com.commit451.gitlab.data.Prefs
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertFalse
import org.junit.Test
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_remove_favorite
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.action_search
import zaltavex.composeapp.generated.resources.connection_error_home
import zaltavex.composeapp.generated.resources.home_assigned_to_you
import zaltavex.composeapp.generated.resources.home_greeting
import zaltavex.composeapp.generated.resources.home_review_requested
import zaltavex.composeapp.generated.resources.removed_from_favorites
import java.net.URI

class HomeTest : AppTest() {

    @Test
    fun homeGreetsCountsMergeRequestsAndOpensAndRemovesFavourites() {
        // Favourites are stored through the repository before launch, so home lists them on first
        // load.
        val favorites = FavoritesRepository()
        // Project 1 is "demo" of Alice Example and project 2 is "website" of Demo Group.
        favorites.addFavorite(1, "demo", "Alice Example", null)
        favorites.addFavorite(2, "website", "Demo Group", null)
        try {
            Prefs.startingScreen = "home"
            launch()
            text(string(Res.string.home_greeting, "Alice Example"))
            // One node must carry both the label and the count, so the number is tied to its own
            // section.
            node(hasText(string(Res.string.home_review_requested)) and hasText("${openMergeRequestsOfAlice("reviewers")}"))
            node(hasText(string(Res.string.home_assigned_to_you)) and hasText("${openMergeRequestsOfAlice("assignees")}"))

            buttonIn("website").performClick()
            // The favourite is removed from its row's menu.
            clickable(Res.string.action_remove_favorite).performClick()
            text(Res.string.removed_from_favorites)
            // Waits until the row is gone and the snackbar has gone away as well.
            waitFor { hasNoText("website") && hasNoText(string(Res.string.removed_from_favorites)) }
            assertFalse(favorites.isFavorite(2))

            // The row may be below the visible area, so it is scrolled to before the click.
            clickable("demo").performScrollTo().performClick()
            text("Alice's demo project.")
        } finally {
            favorites.removeFavorite(1)
            favorites.removeFavorite(2)
        }
    }

    @Test
    fun homeLoadsAgainAfterAnErrorAndOpensSearch() {
        Prefs.startingScreen = "home"
        // The port is read before stopping, so the stub comes back at the same address.
        val port = URI(stub.baseUrl).port
        // With the server down, the first home load fails and shows the connection error.
        stub.stop()
        launch()
        text(Res.string.connection_error_home)
        stub.start(port)
        // Retry loads home again against the restarted stub.
        clickable(Res.string.action_retry).performClick()
        text(string(Res.string.home_greeting, "Alice Example"))

        compose.onNodeWithContentDescription(string(Res.string.action_search)).performClick()
        node(hasSetTextAction())
    }

    /** How many open merge requests name alice (user 1) under [role]. */
    private fun openMergeRequestsOfAlice(role: String) = stub.store.list("merge_requests") { mr ->
        mr.str("state") == "opened" && (mr[role] as? JsonArray).orEmpty().any { (it as? JsonObject)?.long("id") == 1L }
    }.size
}
