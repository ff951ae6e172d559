/*
 * Builds a session info request from a user-agent string and a value taken from the ValueProvider.
 */
package app.di.providers;

import android.os.Build;

import com.peltara.restclient.UserAgentInfo;

import encryption.EncryptionParams;
import renritix.SessionInfoProvider;
import renritix.SessionInfoRequest;
import values.ValueProvider;

public final class UserAgentProvider implements SessionInfoProvider {
    public final UserAgentInfo versionInfo;
    public final EncryptionParams appInfo;
    public final ValueProvider clock;

    public UserAgentProvider(ValueProvider valueProvider, EncryptionParams encryptionParams, UserAgentInfo userAgentInfo) {
        this.versionInfo = userAgentInfo;
        this.appInfo = encryptionParams;
        this.clock = valueProvider;
    }

    @Override
    public final SessionInfoRequest buildUserAgent() {
        UserAgentInfo userAgentInfo = this.versionInfo;
        String name = userAgentInfo.getName();
        String version = userAgentInfo.getVersion();
        // getClass() throws NullPointerException if appInfo is null, which stops the request
        // build.
        this.appInfo.getClass();
        // Format: <name>/<version> Android/<os release>
        String str = name + "/" + version + " Android/" + Build.VERSION.RELEASE;
        // For name App, version 2.1 on Android 14 the string is App/2.1 Android/14;
        // clock.getValue() is read fresh on each build.
        return new SessionInfoRequest(this.clock.getValue(), str);
    }
}
