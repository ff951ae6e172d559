package dailycheckin;

import app.config2.ApplicationProvider;

/**
 * The component provider for the daily checkin component.
 */
public interface ComponentProvider extends ApplicationProvider {

    /**
     * Get the daily checkin component.
     *
     * @return The daily checkin component.
     */
    FeatureComponent getFeatureComponent();
}
