/*
 * The map stores a Result, so a failure can be kept under its key just like a serializer.
 */
package serializers

import serial.Serializer
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType

/**
 * The results kept for one class, keyed by type-argument list.
 */
internal class Holder {
    val serializers = ConcurrentHashMap<List<KType>, Result<Serializer>>()
}
