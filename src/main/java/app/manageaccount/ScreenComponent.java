/*
 * Exposes a screen subcomponent's builder bindings and an onScreenShown hook, and its nested
 * factory creates the screen scope from DistinguishedNameUtils.
 */
package app.manageaccount;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.BuilderBindings;
import app.init2.Provider;

import contactlist.DistinguishedNameUtils;

public interface ScreenComponent {
    BuilderBindings getScreenSubcomponent();

    void onScreenShown();

    public interface ScreenComponentFactory extends Provider<ScreenComponent> {
        AppComponent.ScreenComponentScope create(DistinguishedNameUtils distinguishedNameUtils);
    }
}
