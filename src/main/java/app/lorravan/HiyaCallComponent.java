/*
 * Component interface that exposes a LorraVanViewModel, with a nested factory that builds the
 * scoped implementation from a phone number.
 */
package app.lorravan;

import app.init2.ComponentFactory;

import com.att.mobilesecurity.application.AppComponent;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

public interface HiyaCallComponent {

    interface HiyaCallComponentFactory extends ComponentFactory<HiyaCallComponent> {
        AppComponent.ComponentScope.HiyaCallComponentImpl createScreen(HiyaPhoneNumber hiyaPhoneNumber);
    }

    LorraVanViewModel getCallsComponent();
}
