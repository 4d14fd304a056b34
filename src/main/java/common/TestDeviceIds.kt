/*
 * The map is empty, so hashedIds returns an empty list for every name.
 */
package common

/** Hashed ids of the consent test devices, by platform name; this project knows none. */
object TestDeviceIds {
    private val ids = mapOf<String, List<String>>()

    fun hashedIds(name: String): List<String> = ids[name].orEmpty()
}
