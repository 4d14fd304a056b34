package serial

/**
 * A serializer that a [serializers.SerializerCache] hands out and keeps.
 */
interface Serializer
