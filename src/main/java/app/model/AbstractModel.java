package app.model;

/**
 * Empty abstract base of Model; it declares no members.
 */
public abstract class AbstractModel {
}
