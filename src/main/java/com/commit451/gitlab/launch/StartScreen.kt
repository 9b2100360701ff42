package com.commit451.gitlab.launch

import cafe.adriel.voyager.core.screen.Screen
import com.commit451.gitlab.activityfeed.ActivityFeedScreen
import com.commit451.gitlab.groups.GroupsScreen
import com.commit451.gitlab.home.HomeScreen
import com.commit451.gitlab.mergerequests.MergeRequestsScreen
import com.commit451.gitlab.projects.ProjectsScreen
import com.commit451.gitlab.todos.TodosScreen

/**
 * The signed-in start screen that [name] (a value of Prefs.startingScreen) stands for. An unset or
 * unrecognised value falls back to ProjectsScreen.
 */
fun startScreen(name: String?): Screen = when (name) {
    "merge_requests" -> MergeRequestsScreen()
    "todos" -> TodosScreen()
    "groups" -> GroupsScreen()
    "activity" -> ActivityFeedScreen()
    "home" -> HomeScreen()
    else -> ProjectsScreen()
}
