/*
 * Configuration provider that also reports whether security warnings are enabled.
 */
package ui.securitywarning;

import app.config.ConfigurationProvider;

public interface SecurityWarningContract extends ConfigurationProvider {
    boolean isEnabled();
}
