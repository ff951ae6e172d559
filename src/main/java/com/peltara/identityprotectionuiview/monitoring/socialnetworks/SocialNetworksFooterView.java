/*
 * Social networks footer view with detach, and a component builder whose inject returns the
 * builder for chaining.
 */
package com.peltara.identityprotectionuiview.monitoring.socialnetworks;

import app.init2.ComponentBuilder;

public interface SocialNetworksFooterView {
    void detach();

    interface SocialNetworksFooterComponent extends ComponentBuilder<SocialNetworksFooterView> {
        SocialNetworksFooterComponent inject();
    }
}
