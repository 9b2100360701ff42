/*
 * Function that returns null for any branch passed to it.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Branch

private val BranchListNoKey: (Branch) -> Any? = { null }
