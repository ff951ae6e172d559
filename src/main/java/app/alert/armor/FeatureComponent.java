package app.alert.armor;

import app.init2.Provider;
import app.modules.ScreenModule;

import com.att.mobilesecurity.application.AppComponent;

/**
 * Exposes a MelvaRioViewModel, and its builder takes a ScreenModule through attachScreen.
 */
public interface FeatureComponent {
    public interface FeatureComponentBuilder extends Provider<FeatureComponent> {
        AppComponent.ComponentScopeR3.Builder attachScreen(ScreenModule screen);
    }

    MelvaRioViewModel getFeature();
}
