package dalmero;

import app.dns2.DnsCodec;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.dalmero.DalmeRoEducationActivity;

/**
 * Injection contract for DalmeRoEducationActivity; the nested subcomponent builds its component
 * from a DnsCodec instance.
 */
public interface DalmeRoEducationInjector {
    void inject(DalmeRoEducationActivity dalmeRoEducationActivity);

    public interface DalmeRoEducationSubcomponent extends Provider<DalmeRoEducationInjector> {
        AppComponent.DalmeRoEducationComponent build(DnsCodec dnsCodec);
    }
}
