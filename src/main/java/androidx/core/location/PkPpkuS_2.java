/*
 * Abstract class with no members, holding no state or behavior.
 */
package androidx.core.location;

public abstract class PkPpkuS_2 {
}
