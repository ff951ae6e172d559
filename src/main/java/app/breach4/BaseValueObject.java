/*
 * Empty abstract base type; it declares no fields or methods.
 */
package app.breach4;

public abstract class BaseValueObject {
}
