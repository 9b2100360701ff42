/*
 * Function that returns null for any tag passed to it.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Tag

private val TagListNoKey: (Tag) -> Any? = { null }
