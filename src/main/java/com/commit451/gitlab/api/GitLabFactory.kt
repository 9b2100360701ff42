/*
 * Builds a GitLabApi for one account on a caller-supplied Ktor HttpClient.
 */
package com.commit451.gitlab.api

import com.commit451.gitlab.model.Account

import io.ktor.client.HttpClient

object GitLabFactory {

    fun createGitLab(account: Account, client: HttpClient): GitLabApi {
        return GitLabApi(client, account)
    }
}
