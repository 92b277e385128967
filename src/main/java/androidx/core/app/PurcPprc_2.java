/*
 * Abstract class with no members, holding no state or behavior.
 */
package androidx.core.app;

public abstract class PurcPprc_2 {
}
