/*
 * Exposes a raw, untyped Set of keys through one getter.
 */
package app.serial;

import java.util.Set;

public interface KeySource {
    Set getKeys();
}
