/*
 * Holds the active account and the GitLab API client built for it; both getters throw
 * IllegalStateException until setAccount has run.
 */
package com.commit451.gitlab.session

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.api.GitLabFactory
import com.commit451.gitlab.api.KtorClientFactory
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.platform.isDebug

class SessionManager {
    /**
     * Volatile so that writes made on one thread are seen by readers on other threads.
     */
    @Volatile
    private var _gitLab: GitLabApi? = null
    @Volatile
    private var _currentAccount: Account? = null

    val gitLab: GitLabApi
        get() = _gitLab
            ?: error("SessionManager.gitLab accessed before initialization. Ensure setAccount() is called first.")

    val currentAccount: Account
        get() = _currentAccount
            ?: error("SessionManager.currentAccount accessed before initialization. Ensure setAccount() is called first.")

    val isInitialized: Boolean
        get() = _gitLab != null && _currentAccount != null

    fun setAccount(account: Account) {
        val client = KtorClientFactory.create(
            account = account,
            includeReauthHandler = true,
            enableLogging = isDebug()
        )
        val gitLab = GitLabFactory.createGitLab(account, client)
        // Fields change only after both objects are built, so a throwing factory leaves the prior
        // session in place; the account is written first and gitLab last.
        _currentAccount = account
        _gitLab = gitLab
    }
}
