package com.commit451.gitlab.data

import android.content.Context
import android.content.SharedPreferences
import com.commit451.gitlab.App
import com.commit451.gitlab.api.JsonProvider
import com.commit451.gitlab.api.ZaltaVexApi
import com.commit451.gitlab.model.Account
import kotlinx.serialization.builtins.ListSerializer

/**
 * Settings and signed-in accounts, kept in the app's SharedPreferences.
 */
object Prefs {

    private const val KEY_ACCOUNTS = "accounts"
    private const val KEY_CURRENT_ACCOUNT = "current_account"
    private const val KEY_STARTING_SCREEN = "starting_screen"
    private const val KEY_DYNAMIC_COLOR = "dynamic_color"
    private const val KEY_PUSH_API_URL = "push_api_url"

    private val accountsSerializer = ListSerializer(Account.serializer())

    private val prefs: SharedPreferences
        get() = App.get().getSharedPreferences("zaltavex", Context.MODE_PRIVATE)

    /**
     * All signed-in accounts, in the order they were first added.
     */
    val accounts: List<Account>
        get() = prefs.getString(KEY_ACCOUNTS, null)
            ?.let { JsonProvider.json.decodeFromString(accountsSerializer, it) }
            .orEmpty()

    /**
     * Adds [account], or replaces the stored one for the same server and user (a new token, for
     * example).
     */
    fun addOrUpdateAccount(account: Account) {
        val accounts = accounts.toMutableList()
        val index = accounts.indexOfFirst { it.isSameAs(account) }
        if (index >= 0) {
            accounts[index] = account
        } else {
            accounts.add(account)
        }
        saveAccounts(accounts)
    }

    fun removeAccount(account: Account) {
        saveAccounts(accounts.filterNot { it.isSameAs(account) })
    }

    /**
     * The account the app signs in with: the one last made current, or else the first stored
     * one; null when there is none. Setting it stores which account is current; the account
     * itself is stored by [addOrUpdateAccount].
     */
    var currentAccount: Account?
        get() {
            val accounts = accounts
            val current = prefs.getString(KEY_CURRENT_ACCOUNT, null)
                ?.let { JsonProvider.json.decodeFromString(Account.serializer(), it) }
            return accounts.firstOrNull { current != null && it.isSameAs(current) }
                ?: accounts.firstOrNull()
        }
        set(value) {
            prefs.edit()
                .putString(KEY_CURRENT_ACCOUNT, value?.let { JsonProvider.json.encodeToString(Account.serializer(), it) })
                .apply()
        }

    /**
     * Which screen the app opens on ("projects", "todos", "groups", "home", "activity",
     * "merge_requests"); null until a start screen has been shown.
     */
    var startingScreen: String?
        get() = prefs.getString(KEY_STARTING_SCREEN, null)
        set(value) {
            prefs.edit().putString(KEY_STARTING_SCREEN, value).apply()
        }

    /**
     * Use the system's wallpaper-based colours (Android 12+) instead of the app's own.
     */
    var dynamicColor: Boolean
        get() = prefs.getBoolean(KEY_DYNAMIC_COLOR, false)
        set(value) {
            prefs.edit().putBoolean(KEY_DYNAMIC_COLOR, value).apply()
        }

    /**
     * The push backend's base URL ([ZaltaVexApi.BASE_URL] unless set).
     */
    var pushApiUrl: String
        get() = prefs.getString(KEY_PUSH_API_URL, null) ?: ZaltaVexApi.BASE_URL
        set(value) {
            prefs.edit().putString(KEY_PUSH_API_URL, value).apply()
        }

    private fun saveAccounts(accounts: List<Account>) {
        prefs.edit()
            .putString(KEY_ACCOUNTS, JsonProvider.json.encodeToString(accountsSerializer, accounts))
            .apply()
    }

    private fun Account.isSameAs(other: Account): Boolean =
        serverUrl == other.serverUrl && username == other.username
}
