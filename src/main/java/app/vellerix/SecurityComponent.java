package app.vellerix;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

/**
 * Gives the VelleRixViewModel state; subscribers also look up features by key.
 */
public interface SecurityComponent {

    VelleRixViewModel getState();

    interface SecurityComponentSubscriber extends Provider<SecurityComponent> {
        AppComponent.ScopeEpsilon.Feature findFeature(String key);
    }
}
