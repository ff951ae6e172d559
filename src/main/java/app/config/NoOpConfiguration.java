/*
 * Stateless class whose shared instance is INSTANCE.
 */
package app.config;

public final class NoOpConfiguration {

    public static final NoOpConfiguration INSTANCE = new NoOpConfiguration();
}
