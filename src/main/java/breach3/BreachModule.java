/*
 * Empty module type that the breach provider classes receive and store.
 */
package breach3;

public final class BreachModule {}
