/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.prilelio.pack.games;

public abstract class AbstractBase {
}
