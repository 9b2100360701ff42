package dev.zacsweers.metro.internal

import dev.zacsweers.metro.Provider

import java.util.LinkedHashMap

/**
 * A [Provider] implementation that creates [Lazy] instances with each entry in a
 * provided map of an input map of [dev.zacsweers.metro.Provider]s and output a map consisting of the
 * same keys but with values that are instances of [Provider] of [Lazy].
 */
public class MapProviderLazyFactory<K, V> private constructor(map: Map<K, Provider<V>>) :
  AbstractMapFactory<K, V, Provider<Lazy<V>>>(map) {
  override fun invoke(): Map<K, Provider<Lazy<V>>> {
    val result: LinkedHashMap<K, Provider<Lazy<V>>> =
      newLinkedHashMapWithExpectedSize<K, Provider<Lazy<V>>>(contributingMap().size)
    for (entry in contributingMap().entries) {
      result.put(
        entry.key,
        Provider { DoubleCheck.lazy(entry.value) }
      )
    }
    return toUnmodifiableMap(result)
  }

  /** A builder for [MapProviderLazyFactory] instances. */
  public class Builder<K, V>
  internal constructor(size: Int) : AbstractMapFactory.Builder<K, V, Provider<Lazy<V>>>(size) {
    public fun put(key: K & Any, providerOfValue: Provider<V>): Builder<K, V> {
      super.put(key, providerOfValue)
      return this
    }

    public fun putAll(mapOfProviders: Provider<Map<K, Provider<Lazy<V>>>>): Builder<K, V> {
      super.putAll(mapOfProviders)
      return this
    }

    public fun build(): MapProviderLazyFactory<K, V> {
      return MapProviderLazyFactory<K, V>(map)
    }
  }

  public companion object {
    /**
     * Shared across all K and V; the cast in empty() holds only while the map has no entries.
     */
    private val EMPTY: Provider<Map<Any?, Any?>?>? =
      InstanceFactory.invoke(mutableMapOf<Any?, Any?>())

    public fun <K, V> builder(size: Int): Builder<K, V> {
      return Builder<K, V>(size)
    }

    public fun <K, V> empty(): Provider<Map<K, Provider<Lazy<V>>>> {
      return EMPTY as Provider<Map<K, Provider<Lazy<V>>>>
    }
  }
}
