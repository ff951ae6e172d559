/*
 * Empty class with no fields or behaviour of its own.
 */
package app.breach2;

public final class EmptyBreachData {
}
