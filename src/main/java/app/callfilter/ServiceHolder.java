package app.callfilter;

/**
 * Only holds the factory it is given and adds no behavior of its own.
 */
public final class ServiceHolder implements ServiceMarker {
    public final ApiClientFactory delegate;

    public ServiceHolder(final ApiClientFactory delegate) {
        this.delegate = delegate;
    }
}
