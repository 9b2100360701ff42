package com.commit451.gitlab.pipeline.details

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_cancel
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.ic_back_24dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Navigation icon that closes the pipeline screen
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

// Label of the retry action
internal val retryText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.action_retry))
}

// Label of the cancel action
internal val cancelText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.action_cancel))
}
