/*
 * Builds the platform ResourceTable from a class-path .arsc resource, lazily. As a commons-lang3
 * LazyInitializer, get() runs initialize once and returns the cached table after that. The URL
 * connection is passed through FirebasePerfUrlConnection.instrument before its stream is read. A
 * missing resource, a failure to open it or a parse error each produce an empty ResourceTable
 * instead of an exception.
 */
package arsc.table;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.xmlpull.v1.XmlPullParserException;

import q01.b_2;
import q01.c_2;

public final class PlatformTableLoader extends LazyInitializer<ResourceTable> {
    public static final b_2 LOG;
    /**
     * ResourceTable.findTypes compares this value with the package id to decide when the platform
     * table gets merged in.
     */
    public static final int ANDROID_SDK_LEVEL = 1;
    
    @Override
    public ResourceTable initialize() {
        try {
            // The resource is found through ResourceTable's class loader, so it has to be on that
            // loader's class path.
            final ClassLoader classLoader = ResourceTable.class.getClassLoader();
            InputStream open = null;
            try {
                final URL url = classLoader.getResource("reflib/platform/android-29/platform-resources.arsc");
                if (url != null) {
                    open = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream();
                }
            }
            catch (IOException ex) {
                // an unreadable resource is reported below as a missing stream
            }
            if (open != null) {
                return ResourceTable.parse(open);
            }
            PlatformTableLoader.LOG.error("Failed to open platform resources stream.");
            return new ResourceTable();
        }
        catch (XmlPullParserException | IOException ex2) {
            PlatformTableLoader.LOG.error("Error loading platform resource table", (Throwable)ex2);
            return new ResourceTable();
        }
    }
    
    static {
        LOG = c_2.c(PlatformTableLoader.class);
    }
}
