package app.config7;

import app.newsroom2.NewsroomChangeListener;

/**
 * {@link NewsroomChangeListener} for the "configuration" scheme.
 */
public final class ConfigurationStore extends NewsroomChangeListener {

    /**
     * Active {@link ConfigurationStore} instance.
     */
    public static final ConfigurationStore INSTANCE = new ConfigurationStore();

    @Override
    public String getScheme2() {
        // Must stay equal to the scheme named in ConfigurationSource and ConfigurationRegistry.
        return "configuration";
    }

}
