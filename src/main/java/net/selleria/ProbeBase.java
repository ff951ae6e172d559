/*
 * Base for URL probes: probe() parses the stored URL, builds a prober from NetworkSecurityModule's
 * context, runs it with a 10-second timeout, and reports detection when the subclass's isExpected
 * rejects the result. Subclasses supply only isExpected and the URL.
 */
package net.selleria;

import android.content.Context;

import app.network.NetworkContextProvider;
import app.network.ProxyConverter;

import com.peltara.networksecurity.ProbingException;
import com.peltara.networksecurity.internal.NetworkSecurityModule;
import com.peltara.networksecurity.probing.BaseProbe;
import com.peltara.networksecurity.probing.ConnectionResult;
import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;
import network.probing.ProbingFactory;

public abstract class ProbeBase implements Detector {

    public static final Logger LOG = LoggerFactory.getLogger(ProbeBase.class.getName());
    /**
     * TimeUnit converts 10 seconds to 10000 milliseconds, passed to every probe run.
     */
    public static final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(10L);

    public final String url;
    public final ProbingFactory connector = new ProbingFactory();



    public abstract boolean isExpected(ConnectionResult result);

    /**
     * Creates a single-use connector and runs the test for the subclass's URL.
     * 
     * @return true if captive portal detected
     */
    public final boolean probe() throws IOException {
        // Failure to create the prober, from a malformed URL or a ProbingException, is logged and
        // yields false, meaning no detection, while an IOException from the probe run itself
        // propagates to the caller.
        BaseProbe probe = null;
        try {
            URL probeUrl = new URL(url);
            NetworkSecurityModule module = NetworkSecurityModule.getInstance();
            module.checkInitialized();
            Context context = module.context;
            probe = ProbingFactory.createProber(probeUrl, null, null,
                    new NetworkContextProvider(context).buildNetworkContext(), new ProxyConverter());
        } catch (MalformedURLException e) {
            LOG.warn("Malformed URL: " + url, e);
        } catch (ProbingException e) {
            LOG.warn("Could not create probing connector for " + url, e);
        }
        if (probe == null) {
            return false;
        }

        ConnectionResult result = probe.probe(timeoutMillis);
        // An unexpected result, for example a 302 redirect where NoContentProbe wants 204, returns
        // true.
        return !isExpected(result);
    }

    public ProbeBase(String probeUrl) {
        this.url = probeUrl;
    }
}
