/*
 * Checks that SerializerCache calls its factory once per class and type-argument list, hands back
 * the same serializer on repeats, and keeps a failure rather than calling again.
 */
package serializers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import serial.Serializer
import kotlin.reflect.typeOf

class SerializerCacheTest {
    @Test
    fun computesOncePerClassAndTypeArguments() {
        var calls = 0
        val cache = SerializerCache { _, _ -> calls++; object : Serializer {} }
        val strings = listOf(typeOf<String>())
        val first = cache.getSerializer(List::class, strings).getOrThrow()
        assertSame(first, cache.getSerializer(List::class, strings).getOrThrow())
        cache.getSerializer(List::class, listOf(typeOf<Int>()))
        // The same arguments with another class make a new key, so calls reaches 3.
        cache.getSerializer(Set::class, strings)
        assertEquals(3, calls)
    }

    @Test
    fun keepsAFailure() {
        var calls = 0
        val cache = SerializerCache { _, _ -> calls++; error("no serializer") }
        val result = cache.getSerializer(Any::class, emptyList())
        assertTrue(result.isFailure)
        // The same failed Result comes back and calls stays 1.
        assertEquals(result, cache.getSerializer(Any::class, emptyList()))
        assertEquals(1, calls)
    }
}
