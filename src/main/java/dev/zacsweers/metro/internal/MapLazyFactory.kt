package dev.zacsweers.metro.internal

import dev.zacsweers.metro.Provider

import java.util.LinkedHashMap

/**
 * A [dev.zacsweers.metro.Provider] implementation that applies [dev.zacsweers.metro.internal.DoubleCheck] to each entry in
 * a provided map of an input map of [dev.zacsweers.metro.Provider]s and outputs a map consisting of the same keys but
 * with values that are instances of [Lazy].
 */
public class MapLazyFactory<K, V> private constructor(map: Map<K, Provider<V>>) :
  AbstractMapFactory<K, V, Lazy<V>>(map) {
  override fun invoke(): Map<K, Lazy<V>> {
    // Sized from the entry count; LinkedHashMap keeps the keys in the contributing map's order.
    val result: LinkedHashMap<K, Lazy<V>> =
      newLinkedHashMapWithExpectedSize<K, Lazy<V>>(contributingMap().size)
    for (entry in contributingMap().entries) {
      // Each invoke wraps every entry in a new Lazy, so separate maps share no cached value unless
      // the entry provider is already Lazy.
      result.put(entry.key, DoubleCheck.lazy(entry.value))
    }
    return toUnmodifiableMap(result)
  }

  /** A builder for [dev.zacsweers.metro.internal.MapLazyFactory] instances. */
  public class Builder<K, V>
  internal constructor(size: Int) : AbstractMapFactory.Builder<K, V, Lazy<V>>(size) {
    public fun put(key: K & Any, providerOfValue: Provider<V>): Builder<K, V> {
      super.put(key, providerOfValue)
      return this
    }

    public fun putAll(mapOfProviders: Provider<Map<K, Lazy<V>>>): Builder<K, V> {
      super.putAll(mapOfProviders)
      return this
    }

    public fun build(): MapLazyFactory<K, V> {
      return MapLazyFactory<K, V>(map)
    }
  }

  public companion object {
    /**
     * One empty map serves every K and V; the unchecked cast in empty() is sound only while it
     * stays empty.
     */
    private val EMPTY: Provider<Map<Any?, Any?>?>? =
      InstanceFactory.invoke(mutableMapOf<Any?, Any?>())

    public fun <K, V> builder(size: Int): Builder<K, V> {
      return Builder<K, V>(size)
    }

    public fun <K, V> empty(): Provider<Map<K, Lazy<V>>> {
      return EMPTY as Provider<Map<K, Lazy<V>>>
    }
  }
}
