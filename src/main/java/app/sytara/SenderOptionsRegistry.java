package app.sytara;

import com.squareup.wire.Message;

import java.util.Map;

import util.provider.Provider;

/**
 * Class to provide {@link SenderOptions} based on the Wire {@link Message} class that should be sent.
 * 
 *
 */
public final class SenderOptionsRegistry {
    public final Map<Class<?>, Provider<SenderOptions>> optionsByType;

    public SenderOptionsRegistry(final Map<Class<?>, Provider<SenderOptions>> optionsByType) {
        this.optionsByType = optionsByType;
    }

    /**
     * Get the Sytara Sender options from a Wire message type
     * 
     * @param messageType the type of message to be serialized
     * @param <T> an extension of the Wire message type
     * 
     * @return Sytara Sender options
     */
    public <T extends Message> SenderOptions getOptions(Class<T> messageType) {
        final Provider<SenderOptions> optionsProvider = optionsByType.get(messageType);
        // A provider returning null falls back to the defaults; get() is called twice, so it
        // should return the same options each time.
        if (optionsProvider != null && optionsProvider.get() != null) {
            return optionsProvider.get();
        }

        // return default empty options if nothing is set
        SytaraSenderConfig.Builder options = SenderOptions.newBuilder();

        options.shouldSend = false;
        options.setBits |= 1;
        options.setChannel("");
        options.setEventType("");

        return options.build();
    }
}
