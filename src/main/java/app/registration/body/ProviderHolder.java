/*
 * Wraps one FeatureGroup. RequestBodyBuilder reads its enabled state to choose an unregistration
 * body layout.
 */
package app.registration.body;

import features.FeatureGroup;

public final class ProviderHolder {
    public final FeatureGroup session;

    public ProviderHolder(FeatureGroup session) {
        this.session = session;
    }
}
