/*
 * Declares the dependency-injection entry points: a builder that yields the component and binds a
 * phone-number mapper, and injection into a fragment.
 */
package app.component;

import app.init2.Provider;

import com.att.mobilesecurity.application.ApplicationGraph;
import com.google.firebase.PhoneNumberMapper;

import obvevio.ObveVioFragment;

public interface AppComponent {

    interface AppComponentBuilder extends Provider<AppComponent> {

        ApplicationGraph.ComponentScope.FirebaseComponent bindFirebase(PhoneNumberMapper firebase);
    }

    void inject(final ObveVioFragment obveVioFragment);
}
