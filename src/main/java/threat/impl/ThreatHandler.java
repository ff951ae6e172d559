/*
 * A ConfigurationProvider that can also be reset through one extra method.
 */
package threat.impl;

import app.config.ConfigurationProvider;

public interface ThreatHandler extends ConfigurationProvider {
	void reset();
}
