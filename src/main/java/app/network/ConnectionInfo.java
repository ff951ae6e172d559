/*
 * Base class for describing the current connection. Subclasses supply the connection type and the
 * network name, while this class looks up the connectivity service and collects DNS server
 * addresses as strings. On API 21 and later, the addresses come from the link properties of the
 * first connected network that has them. Earlier platforms read them from system properties by
 * reflection. The BSSID and the network ID default to an empty string and -1 for subclasses that
 * do not override them.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import com.peltara.briletro.enums.NetworkConnectionType;
import com.peltara.shaded.slf4j.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.device2.SdkVersion;
import com.peltara.shaded.slf4j.LoggerFactory;

public abstract class ConnectionInfo {
    public static final Logger LOG = LoggerFactory.getLogger(ConnectionInfo.class.getName());
    public final SdkVersion versionChecker;
    public final ConnectivityManager connectivityManager;

    public ConnectionInfo(Context context) {
        SdkVersion sdkVersion = new SdkVersion();
        // The service is looked up by its string name and then used by getDnsServers for the
        // network and link-property queries.
        ConnectivityManager connectivityManager1 = (ConnectivityManager) context.getSystemService("connectivity");
        this.versionChecker = sdkVersion;
        this.connectivityManager = connectivityManager1;
    }

    public abstract NetworkConnectionType getConnectionType();

    public abstract String getNetworkName();

    public String getBssid() {
        return "";
    }

    public int getNetworkId() {
        return -1;
    }

    /**
     * Returns an empty list rather than null when nothing is found. The reflection path can throw
     * the declared checked exceptions, so callers must handle them; NetworkContextProvider turns
     * any failure into a null DNS list.
     */
    public final ArrayList getDnsServers() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        int i = 0;
        List<InetAddress> list;
        ArrayList arrayList = new ArrayList();
        this.versionChecker.getClass();
        if (SdkVersion.isSdkAtLeast(21)) {
            LOG.getClass();
            Network[] allNetworks = this.connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                int i2 = 0;
                int length = allNetworks.length;
                // Networks are scanned in array order, and the scan stops at the first connected
                // network that has link properties. If that network's DNS list is empty, the
                // result is empty, even when a later network has servers.
                while (true) {
                    if (i2 >= length) {
                        list = null;
                        break;
                    }
                    Network network = allNetworks[i2];
                    NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        LinkProperties linkProperties = this.connectivityManager.getLinkProperties(network);
                        if (linkProperties != null) {
                            list = linkProperties.getDnsServers();
                            break;
                        }
                    }
                    i2++;
                }
                if (list != null && list.size() > 0) {
                    for (InetAddress inetAddress : list) {
                        arrayList.add(inetAddress.getHostAddress());
                    }
                }
            }
        } else {
            LOG.getClass();
            // Older platforms expose the DNS servers only through hidden system properties
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class});
            String[] strArr = {"net.dns1", "net.quatavia", "net.ellanix", "net.dns4"};
            int length2 = strArr.length;
            // Keys whose value is null or empty are skipped, so the list holds zero to four
            // entries in key order.
            while (i < length2) {
                String str = (String) method.invoke(null, new Object[]{strArr[i]});
                if (!StringUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
                i++;
            }
        }
        return arrayList;
    }

}
