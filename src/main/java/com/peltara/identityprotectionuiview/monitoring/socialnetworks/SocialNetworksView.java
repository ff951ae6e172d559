/*
 * Social networks view that exposes its presenter as a Marker and can detach; its component
 * builder chains through inject.
 */
package com.peltara.identityprotectionuiview.monitoring.socialnetworks;

import app.callbacks2.Marker;

import app.init2.ComponentBuilder;

public interface SocialNetworksView {
    Marker getPresenter();

    void detach();

    interface SocialNetworksComponent extends ComponentBuilder<SocialNetworksView> {
        SocialNetworksComponent inject();
    }

}
