/*
 * Empty abstract class that declares no fields or methods.
 */
package app.serial;

public abstract class Marker {
}
