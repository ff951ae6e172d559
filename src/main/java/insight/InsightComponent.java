/*
 * Interface exposing a SummaryViewModel. Its Builder's withDnsCodec returns
 * AppComponent.InsightSubcomponent.Builder rather than this Builder type.
 */
package insight;

import app.dns2.DnsCodec;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface InsightComponent {

    SummaryViewModel getViewModel();

    interface Builder extends Provider<InsightComponent> {
        AppComponent.InsightSubcomponent.Builder withDnsCodec(DnsCodec dnsCodec);
    }
}
