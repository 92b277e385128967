/*
 * Single-method interface that returns a codec.Serializer for a given types.TypeRef.
 */
package app.serial;

public interface Converter {
    codec.Serializer convert(types.TypeRef request);
}
