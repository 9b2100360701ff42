/*
 * Holds fixed composable lambdas for the create-note screen: a title, a close icon, an attach
 * icon, a send icon and a hint text. Each one resolves its label or content description from the
 * generated string resources at composition time.
 */
package com.commit451.gitlab.createnote

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.attach_file
import zaltavex.composeapp.generated.resources.create_note_title
import zaltavex.composeapp.generated.resources.ic_attachment_24dp
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.new_note_hint
import zaltavex.composeapp.generated.resources.submit_note

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsCreateNoteScreen {
	/**
	 * These are created once as object properties, so callers that pass them as slots reuse the
	 * same lambda instances across recompositions.
	 */
	val createNoteTitle: @Composable () -> Unit = {
		Text(stringResource(Res.string.create_note_title))
	}
	
	/**
	 * Shows the back drawable but labels it with the close string for accessibility.
	 */
	val closeIcon: @Composable () -> Unit = {
		Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
	}
	
	val attachIcon: @Composable () -> Unit = {
		Icon(painterResource(Res.drawable.ic_attachment_24dp), stringResource(Res.string.attach_file))
	}
	
	/**
	 * Uses the auto-mirrored Material send vector, which flips in right-to-left layouts.
	 */
	val sendIcon: @Composable () -> Unit = {
		Icon(Icons.AutoMirrored.Filled.Send, stringResource(Res.string.submit_note))
	}
	
	val newNoteHint: @Composable () -> Unit = {
		Text(stringResource(Res.string.new_note_hint))
	}
}
