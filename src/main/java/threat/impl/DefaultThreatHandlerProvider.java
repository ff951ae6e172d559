/*
 * A singleton provider whose get builds a new DefaultThreatHandler on every call, so each caller
 * receives its own handler.
 */
package threat.impl;

import app.provider.Provider;

public final class DefaultThreatHandlerProvider implements Provider<DefaultThreatHandler> {
	public static final DefaultThreatHandlerProvider INSTANCE = new DefaultThreatHandlerProvider();

	@Override
	public DefaultThreatHandler get() {
		return new DefaultThreatHandler();
	}
}
