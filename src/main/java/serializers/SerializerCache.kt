package serializers

import serial.Serializer
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * A lazy cache for [Serializer] instances, keyed by class and type arguments.
 *
 * This class is thread-safe and uses concurrent maps.
 *
 * @property compute Function that creates the [Serializer] for a given key/type list.
 */
internal class SerializerCache(
    private val compute: (key: KClass<*>, type: List<KType>) -> Serializer
) : SerializerProvider {
    /**
     * Main cache map organized by key class.
     */
    private val cache = ConcurrentHashMap<Class<*>, Holder>()

    /**
     * Gets or creates the [Serializer] for the given [key] and [types].
     *
     * @param key The main class.
     * @param types List of type arguments.
     * @return The cached or newly created result of [compute], holding either the [Serializer] or the failure.
     */
    override fun getSerializer(key: KClass<*>, types: List<KType>): Result<Serializer> =
        cache.getOrPut(key.java) { Holder() }
            .serializers
            .getOrPut(types) { runCatching { compute(key, types) } }
}
