package types;

/**
 * Marker type for a requested type reference; it declares no methods.
 */
public interface TypeRef {
}
