/*
 * Screen contract that exposes its BuilderBindings state and a dismiss action, plus a nested
 * factory that builds the screen's component from a SecurityScreenModule.
 */
package app.security.ui;

import app.init2.BuilderBindings;

import app.init2.ComponentFactory;

import com.att.mobilesecurity.application.AppComponent;

import modules.SecurityScreenModule;

public interface SecurityScreen {
    BuilderBindings getState();
    void dismiss();

    interface SecurityScreenFactory extends ComponentFactory<SecurityScreen> {
        AppComponent.SecurityScreenComponent createScreen(SecurityScreenModule module);
    }
}
