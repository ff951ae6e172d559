package params;

import java.util.Set;

import app.packagecheck.PackagePathChecker;
import app.sytara.SenderListener;
import com.peltara.restclient.RestClientProvider;

/**
 * What the Sytara sender hands to each of its queued senders when it builds them: the app's
 * context (through its package checker), the rest client and the listeners.
 */
public final class SenderParams {
    public PackagePathChecker packageChecker;
    public RestClientProvider restClientProvider;
    public Set<SenderListener> listeners;
}
