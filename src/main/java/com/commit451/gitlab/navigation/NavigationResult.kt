package com.commit451.gitlab.navigation

import com.commit451.gitlab.api.response.FileUploadResponse
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.Label

/**
 * What a screen hands back to the one below it before it is popped.
 */
sealed class NavigationResult {

    data class LabelSelected(val label: Label) : NavigationResult()

    data class NewLabelCreated(val label: Label) : NavigationResult()

    data class FileUploaded(val response: FileUploadResponse) : NavigationResult()

    data class RefSelected(val ref: Ref) : NavigationResult()

    data class NoteCreated(val body: String) : NavigationResult()
}
