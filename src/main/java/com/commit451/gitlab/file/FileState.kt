package com.commit451.gitlab.file

import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.RepositoryFile
import org.jetbrains.compose.resources.StringResource

/**
 * A repository file shown either as [imageBytes] or as [textContent]; [messageResId] holds a load
 * error or the too-big notice.
 */
data class FileState(
    val path: String? = null,
    val branch: String? = null,
    val project: Project? = null,
    val isLoading: Boolean = false,
    val fileName: String? = null,
    val repositoryFile: RepositoryFile? = null,
    val imageBytes: ByteArray? = null,
    val textContent: String? = null,
    val messageResId: StringResource? = null,
)
