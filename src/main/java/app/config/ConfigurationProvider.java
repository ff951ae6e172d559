/*
 * Names the NoOpConfiguration that ConfigurationRepository uses as this provider's key.
 */
package app.config;

public interface ConfigurationProvider {
    NoOpConfiguration getConfiguration();
}
