/*
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
package autofill.unlock;

public final class AutofillMarker {}
