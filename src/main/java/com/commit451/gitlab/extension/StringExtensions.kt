package com.commit451.gitlab.extension

import android.util.Base64

import com.commit451.gitlab.model.Account

/**
 * Returns this URL as is when it is absolute; a path is resolved against the account's server.
 */
fun String.resolveUrl(account: Account): String {
    if (startsWith("http://") || startsWith("https://")) {
        return this
    }
    val serverUrl = account.serverUrl.orEmpty().trimEnd('/')
    return "$serverUrl/${trimStart('/')}"
}

/**
 * Decodes Base64 as GitLab sends file content; line breaks in the input are ignored.
 */
fun String.base64Decode(): ByteArray = Base64.decode(this, Base64.DEFAULT)
