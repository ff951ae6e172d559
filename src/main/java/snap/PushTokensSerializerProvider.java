package snap;

import javax.inject.Provider;

/**
 * Provider whose shared INSTANCE returns a new, stateless PushTokensSerializer on every get call.
 */
public final class PushTokensSerializerProvider implements Provider {
    public static final PushTokensSerializerProvider INSTANCE = new PushTokensSerializerProvider();

    @Override // factory.InstanceProvider
    public final Object get() {
        return new PushTokensSerializer();
    }
}
