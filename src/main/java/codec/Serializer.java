package codec;

/**
 * Marker type for serializers; it declares no methods.
 */
public interface Serializer {
}
