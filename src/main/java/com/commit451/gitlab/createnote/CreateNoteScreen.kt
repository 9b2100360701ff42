/*
 * Shows a full-screen text field for writing a note, with close, attach and send actions in the
 * top bar. While it is composed, the screen listens to NavigationResultHolder.results and appends
 * the markdown from any FileUploaded result to the draft. This lets the attach screen pushed from
 * here feed back into the text. Send emits the draft as NoteCreated and then pops this screen.
 */
package com.commit451.gitlab.createnote

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.attach.AttachScreen
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder

/**
 * Writes a note. Send hands the text back as [NavigationResult.NoteCreated]; the screen that
 * opened this one posts it.
 */
data class CreateNoteScreen(val projectId: Long) : Screen {

    /**
     * The key is the data class's toString, so projectId 5 gives "CreateNoteScreen(projectId=5)",
     * and two instances for the same project share a key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Saveable, so the text survives the trip to the attach screen.
        var text by rememberSaveable { mutableStateOf("") }

        // Keyed on Unit, so one collector starts when the content enters composition and stays
        // active until it leaves.
        LaunchedEffect(Unit) {
            // An uploaded file comes back as markdown, added at the end of the note.
            NavigationResultHolder.results.collect { result ->
                if (result is NavigationResult.FileUploaded) {
                    // A FileUploaded result without markdown is skipped and leaves the draft
                    // unchanged.
                    val markdown = result.response.markdown ?: return@collect
                    // Example: the draft "Fix" plus the markdown "![a](u)" becomes
                    // "Fix\n\n![a](u)"; an empty draft takes the markdown alone, with no leading
                    // blank lines.
                    text = if (text.isEmpty()) markdown else text + "\n\n" + markdown
                }
            }
        }

        CreateNoteScreenContent(
            text = text,
            onTextChange = { text = it },
            onCloseClick = { navigator.pop() },
            onAttachClick = { navigator.push(AttachScreen(projectId)) },
            onSendClick = {
                if (text.isNotBlank()) {
                    // This is reached only for non-blank text, so tapping send on an empty or
                    // whitespace-only draft does nothing and the screen stays open.
                    NavigationResultHolder.emit(NavigationResult.NoteCreated(text))
                    // The result is emitted before the pop, while this screen is still on the
                    // stack.
                    navigator.pop()
                }
            },
        )
    }
}

/**
 * A stateless layout: it renders the text and forwards each action to its callback, taking the
 * title, icons and placeholder from ComposableSingletonsCreateNoteScreen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateNoteScreenContent(
    text: String,
    onTextChange: (String) -> Unit,
    onCloseClick: () -> Unit,
    onAttachClick: () -> Unit,
    onSendClick: () -> Unit,
) {
    // The field fills the Scaffold body. paddingValues keeps it clear of the top bar, and a
    // further 16 dp insets it from the edges.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsCreateNoteScreen.createNoteTitle,
                navigationIcon = {
                    IconButton(onClick = onCloseClick, content = ComposableSingletonsCreateNoteScreen.closeIcon)
                },
                actions = {
                    IconButton(onClick = onAttachClick, content = ComposableSingletonsCreateNoteScreen.attachIcon)
                    IconButton(onClick = onSendClick, content = ComposableSingletonsCreateNoteScreen.sendIcon)
                },
            )
        }
    ) { paddingValues ->
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            placeholder = ComposableSingletonsCreateNoteScreen.newNoteHint,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
        )
    }
}
