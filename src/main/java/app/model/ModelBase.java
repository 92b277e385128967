/*
 * Package-private abstract class with no members, visible only inside app.model.
 */
package app.model;

abstract class ModelBase {
}
