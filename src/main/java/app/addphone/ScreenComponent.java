/*
 * Injection component contract exposing an AddPhoneViewModel; its builder, itself a Provider of
 * the component, creates the concrete AddPhoneComponentImpl from a ScreenModule.
 */
package app.addphone;

import app.init2.Provider;
import app.screen.ScreenModule;

import com.att.mobilesecurity.application.AppComponent;

public interface ScreenComponent {
    AddPhoneViewModel getScreen();

    public interface ScreenComponentBuilder extends Provider<ScreenComponent> {
        AppComponent.ActivityComponentImpl.AddPhoneComponentImpl create(ScreenModule module);
    }
}
