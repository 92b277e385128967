/*
 * Holds one shared zero-length codec.Serializer array, so callers can reuse it instead of
 * allocating empty arrays.
 */
package app.serial;

public abstract class SerializerArrays {
    public static final codec.Serializer[] empty = new codec.Serializer[0];
}
