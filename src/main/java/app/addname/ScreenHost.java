/*
 * Interface exposing an AddNameViewModel, with a nested factory that builds a screen component
 * from a DnsCodec value.
 */
package app.addname;

import app.dns2.DnsCodec;
import app.init2.ComponentSource;

import com.att.mobilesecurity.application.AppComponent;

public interface ScreenHost
{
    public AddNameViewModel getFlow();

    public interface Factory extends ComponentSource<ScreenHost> {
        AppComponent.ScopeGamma.ScreenComponent create(DnsCodec screenSignal);
    }
}
