package com.commit451.gitlab.extension

import com.commit451.gitlab.model.api.Diff

/**
 * The last segment of the diff's path: the new path, or the old one for a deleted file.
 */
val Diff.fileName: String
    get() = (newPath ?: oldPath).orEmpty().substringAfterLast('/')
