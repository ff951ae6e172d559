package app.security.event;

import inject.InstanceFactory;

public final class ResourceVerifierFactory implements InstanceFactory {

	public static final ResourceVerifierFactory INSTANCE = new ResourceVerifierFactory();

	@Override
	public Object get() {
		return new ResourceVerifier();
	}
}
