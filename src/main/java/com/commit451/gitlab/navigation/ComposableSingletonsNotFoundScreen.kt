/*
 * Supplies the not-found screen's title text and back icon as singleton composable lambdas built
 * from generated resources. Each is created once and reused across recompositions.
 */
package com.commit451.gitlab.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.not_found_title

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsNotFoundScreen {

    val notFoundTitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.not_found_title)
        )
    }

    /**
     * Unlike the drawer icons, this icon passes a localized close string as its
     * contentDescription, so accessibility services announce it even though no text is drawn
     * beside it.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_back_24dp),
            contentDescription = stringResource(Res.string.action_close)
        )
    }
}
