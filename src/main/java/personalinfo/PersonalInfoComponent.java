/*
 * Exposes a PersonalInformationViewModel. Its Factory's dnsCodec method takes a DnsCodec and
 * returns the concrete FactoryImpl type instead of the interface.
 */
package personalinfo;

import com.att.mobilesecurity.application.AppComponent;

import app.dns2.DnsCodec;
import app.init2.Provider;

public interface PersonalInfoComponent {
    PersonalInformationViewModel getViewModel();

    public interface Factory extends Provider<PersonalInfoComponent> {
        AppComponent.PersonalInfoComponentImpl.FactoryImpl dnsCodec(DnsCodec dnsCodec);
    }
}
