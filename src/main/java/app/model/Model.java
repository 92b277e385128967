/*
 * Public abstract type that adds no members to AbstractModel, so subclasses get only what
 * AbstractModel provides.
 */
package app.model;

public abstract class Model extends AbstractModel {
}
