/*
 * Three network kinds, each carrying the short name that getName returns, such as WIFI.
 */
package network;

public enum NetworkType2 {
    NETWORK_TYPE_WIFI("WIFI"),
    NETWORK_TYPE_MOBILE("MOBILE"),
    NETWORK_TYPE_VPN("VPN");

    private final String mName;

    private NetworkType2(String name) {
        this.mName = name;
    }

    public String getName() {
        return this.mName;
    }
}
