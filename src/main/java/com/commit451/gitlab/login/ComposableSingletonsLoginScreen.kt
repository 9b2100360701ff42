/*
 * Holds fixed composable lambdas for the login screen's icons and text labels, each looking up a
 * drawable or string from the generated Res catalog when it is composed. Because they live in a
 * Kotlin object, each lambda is built once on first access and every caller gets the same
 * instance.
 */
package com.commit451.gitlab.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.access_token_info_message
import zaltavex.composeapp.generated.resources.access_token_info_title
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.create_personal_access_token
import zaltavex.composeapp.generated.resources.ic_close_24dp
import zaltavex.composeapp.generated.resources.ic_info_outline_white_24dp
import zaltavex.composeapp.generated.resources.login_button
import zaltavex.composeapp.generated.resources.token_hint
import zaltavex.composeapp.generated.resources.url_hint
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsLoginScreen {
    @JvmField
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The content description comes from the close-action string, so accessibility services can
     * announce the icon even though it has no visible text.
     */
    @JvmField
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_close_24dp),
            contentDescription = stringResource(Res.string.action_close)
        )
    }

    /**
     * The info icon reuses the access-token info title string as its description, the same text
     * that accessTokenInfoTitleText shows.
     */
    @JvmField
    val accessTokenInfoIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_info_outline_white_24dp),
            contentDescription = stringResource(Res.string.access_token_info_title)
        )
    }

    @JvmField
    val urlHintText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.url_hint))
    }

    @JvmField
    val tokenHintText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.token_hint))
    }

    /**
     * The RowScope receiver fits slots that expect row content, such as button bodies. It makes
     * this label's type differ from the plain hint lambdas above.
     */
    @JvmField
    val loginButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.login_button))
    }

    @JvmField
    val accessTokenInfoTitleText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.access_token_info_title))
    }

    @JvmField
    val accessTokenInfoMessageText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.access_token_info_message))
    }

    /**
     * createPersonalAccessTokenText and cancelText also take a RowScope receiver, so they can't be
     * passed where a plain composable slot is expected.
     */
    @JvmField
    val createPersonalAccessTokenText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.create_personal_access_token))
    }

    @JvmField
    val cancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.cancel))
    }
}
