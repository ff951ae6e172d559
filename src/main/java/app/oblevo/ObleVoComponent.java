package app.oblevo;

import com.att.mobilesecurity.ui.oblevo.ObleVoActivity;

import app.init2.BuilderBindings;
import app.init2.Provider;

/**
 * Injects ObleVoActivity and exposes bindings through androidInjector. Its Factory builds
 * the subcomponent from a fragment host.
 */
public interface ObleVoComponent {

    public interface Factory extends Provider<ObleVoComponent> {
        ObleVoComponent create(ObleVoFragmentHost obleVoFragmentHost);
    }

    BuilderBindings androidInjector();

    void inject(ObleVoActivity obleVoActivity);
}
