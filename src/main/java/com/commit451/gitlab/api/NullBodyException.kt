/*
 * An Exception subclass with no message or cause, told apart by its type alone.
 */
package com.commit451.gitlab.api

class NullBodyException : Exception()
