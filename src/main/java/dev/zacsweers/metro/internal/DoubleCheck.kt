package dev.zacsweers.metro.internal

import dev.zacsweers.metro.Provider

/**
 * A [dev.zacsweers.metro.Provider] implementation that memoizes the result of another
 * [dev.zacsweers.metro.Provider].
 */
public class DoubleCheck<T> private constructor(
  provider: Provider<T>,
) : BaseDoubleCheck<T>(provider) {

  public companion object {
    /** Returns a [dev.zacsweers.metro.Provider] that caches the value from the given delegate provider. */
    public fun <P : Provider<T>, T> provider(delegate: P): Provider<T> {
      return when (delegate) {
        // Already memoizing, so it needs no further wrapping.
        is DoubleCheck<*> -> delegate
        else -> DoubleCheck(delegate)
      }
    }

    /** Returns a [Lazy] that caches the value from the given delegate provider. */
    public fun <P : Provider<T>, T> lazy(provider: P): Lazy<T> {
      // A Lazy provider is returned as is; any other provider is wrapped in a new DoubleCheck,
      // which caches separately from other wrappers of it.
      return when (provider) {
        is Lazy<*> -> provider as Lazy<T>
        else -> DoubleCheck(provider)
      }
    }
  }
}
