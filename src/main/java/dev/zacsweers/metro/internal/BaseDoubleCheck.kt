package dev.zacsweers.metro.internal

/** Sentinel marking a value that has not been computed yet. */
public val UNINITIALIZED: Any = Any()

public fun reentrantCheck(currentInstance: Any?, newInstance: Any?): Any? {
  // A recursive call may return the same instance again; only a different second result throws.
  if ((currentInstance !== UNINITIALIZED) && currentInstance != newInstance) {
    throw IllegalStateException(
      "Scoped provider was invoked recursively returning different results: " +
              "$currentInstance & $newInstance. This is likely due to a circular dependency."
    )
  }
  return newInstance
}
