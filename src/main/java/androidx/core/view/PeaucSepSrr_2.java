/*
 * Abstract class with no members, holding no state or behavior.
 */
package androidx.core.view;

public abstract class PeaucSepSrr_2 {
}
