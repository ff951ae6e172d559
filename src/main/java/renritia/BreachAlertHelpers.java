/*
 * Declares an empty final class with no fields or methods.
 */
package renritia;

public final class BreachAlertHelpers {}
