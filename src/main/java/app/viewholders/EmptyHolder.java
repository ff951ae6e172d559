/*
 * Class with no fields, methods or behaviour.
 */
package app.viewholders;

public final class EmptyHolder {
}
