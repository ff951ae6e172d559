/*
 * Shared singleton provider; each get call builds a new NtpTimeClient instance.
 */
package app.evrato;

import app.info.Provider;

public final class NtpTimeClientProvider implements Provider {
	public static final NtpTimeClientProvider INSTANCE = new NtpTimeClientProvider();

	@Override
	public final Object get() {
		return new NtpTimeClient();
	}
}
