package com.commit451.gitlab.projects

/**
 * Always yields null, whatever item it is given.
 */
private object NullItemKey : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return null
    }
}
