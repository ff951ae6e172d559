/*
 * A ThreatHandler that always returns the shared NoOpConfiguration instance and whose reset does
 * nothing.
 */
package threat.impl;

import app.config.NoOpConfiguration;

public final class DefaultThreatHandler implements ThreatHandler {

	@Override
	public NoOpConfiguration getConfiguration() {
		return NoOpConfiguration.INSTANCE;
	}

	@Override
	public void reset() {
		// no-op
	}
}
