/*
 * Empty scope type; ServiceProvider keeps an instance of it, but the class holds no state.
 */
package feature.gate;

public final class ServiceScope {
}
