package app.config7;

import app.collect.Reducer;
import app.newsroom2.DataSubscription;
import app.newsroom2.NewsroomChangeListener;
import app.newsroom2.UriMapSource;
import app.libraries.LibrariesCategory;
import app.libraries.LibrariesCallbackRegistry;

/**
 * {@link DataSubscription} for the "configuration" scheme when {@link #kind} is 0, else for the
 * "libraries" scheme.
 */
public final class ConfigurationSource extends DataSubscription {

    /**
     * 0 for configuration, any other value for libraries.
     */
    public final int kind;

    /**
     * Create a new {@link ConfigurationSource} instance.
     */
    public ConfigurationSource(Reducer convertor, int kind) {
        super(convertor);
        // kind is not checked; any nonzero value selects the libraries scheme.
        this.kind = kind;
    }

    @Override
    public String getScheme2() {
        // All three methods switch on the same kind, so the scheme, source and listener always
        // belong together.
        switch (kind) {
            case 0:
                return "configuration";
            default:
                return "libraries";
        }
    }

    @Override
    public UriMapSource createUriSource() {
        switch (kind) {
            case 0:
                // Shared singletons are returned, so every configuration subscription uses the
                // same registry and store.
                return ConfigurationRegistry.INSTANCE;
            default:
                return LibrariesCallbackRegistry.INSTANCE;
        }
    }

    @Override
    public NewsroomChangeListener createChangeListener() {
        switch (kind) {
            case 0:
                return ConfigurationStore.INSTANCE;
            default:
                return LibrariesCategory.INSTANCE;
        }
    }
}
