package app.oblevo;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.oblevo.ObleVoCardFragment;

import app.init2.Provider;

/**
 * Injects ObleVoCardFragment. Its Factory builds the card fragment component from the
 * given customtabs value.
 */
public interface ObleVoCardFragmentComponent {

    public interface Factory extends Provider<ObleVoCardFragmentComponent> {
        AppComponent.ActivityScope.CardFragmentComponent create(androidx.browser.customtabs.a_2 customTabs);
    }

    void inject(ObleVoCardFragment obleVoCardFragment);
}
