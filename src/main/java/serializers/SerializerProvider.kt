/*
 * It returns a Result rather than throwing, so callers get either the serializer or the failure.
 */
package serializers

import serial.Serializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Gives the [Serializer] for a class and its type arguments, or the failure of making it.
 */
internal interface SerializerProvider {
    fun getSerializer(key: KClass<*>, types: List<KType>): Result<Serializer>
}
