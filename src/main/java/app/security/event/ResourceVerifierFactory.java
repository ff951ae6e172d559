/*
 * Provider singleton whose get call returns a new ResourceVerifier each time.
 */
package app.security.event;

import javax.inject.Provider;

public final class ResourceVerifierFactory implements Provider {

	public static final ResourceVerifierFactory INSTANCE = new ResourceVerifierFactory();

	@Override
	public Object get() {
		return new ResourceVerifier();
	}
}
