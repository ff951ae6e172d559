/*
 * Runs a native IKE/VPN library inside an Android VpnService and turns its callbacks into tunnel
 * setup and connection state. startCharon reports the current profile to the state service, builds
 * a BuilderAdapter, hands it to the native initializeCharon and then passes the profile's settings
 * to initiate as one serialized string. The BuilderAdapter's add methods fill a BuilderCache, and
 * establish applies that cache to a VpnService.Builder and returns a raw tunnel descriptor. Status
 * and IMC codes come back through updateStatus and updateImcState, are mapped to VpnStateService
 * calls and are guarded by mLock. setCurrentProfile must be called before startCharon, because the
 * builder and the settings both read the profile.
 */
package org.strongswan.android.logic;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.security.KeyChainException;
import android.system.OsConstants;
import android.util.Log;

import com.att.vpnsdk.ServerConfig;

import com.att.vpnsdk.VpnLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.imc.ImcState;
import org.strongswan.android.logic.imc.RemediationInstruction;
import org.strongswan.android.utils.SettingsWriter;

import app.vpn5.VpnPreferences;

public class CharonVpnAdapter implements VpnStateService.VpnStateListener {

    /* load our native library */
    static {
        // Runs once when the class is initialized, so the three native methods are bound before
        // any instance exists; if the library is absent, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("androidbridge");
    }

    /**
     * Process-wide instance shared by both getInstance overloads; its service and handler fields
     * are overwritten on each call.
     */
    private static CharonVpnAdapter singleton = null;

    /**
     * Creates the instance on first use and rebinds it to the given service on every call, so
     * preference reads, file paths and protect calls use the most recent service. The stored
     * connection handler is left as it was.
     */
    public static CharonVpnAdapter getInstance(VpnService vpnService) {
        if (singleton == null) {
            synchronized (CharonVpnAdapter.class) {
                singleton = new CharonVpnAdapter(vpnService, null);
            }
        }
        singleton.setVpnService(vpnService);
        return singleton;
    }

    /**
     * Like the one-argument overload, but it also replaces the connection handler on every call,
     * even with null.
     */
    public static CharonVpnAdapter getInstance(VpnService vpnService, Thread connectionHandler) {
        if (singleton == null) {
            synchronized (CharonVpnAdapter.class) {
                singleton = new CharonVpnAdapter(vpnService, connectionHandler);
            }
        }
        singleton.setVpnService(vpnService);
        singleton.setConnectionHandler(connectionHandler);
        return singleton;
    }

    /**
     * Holds pending tunnel settings until establish applies them. Routes are kept per family, and
     * the two seen-flags record which families the addresses and DNS servers use.
     */
    public class BuilderCache {
        public class PrefixedAddress {

            public String mAddress;
            public int mPrefix;

            public PrefixedAddress(String address, int prefix) {
                mAddress = address;
                mPrefix = prefix;
            }
        }

        private final List<PrefixedAddress> mAddresses = new ArrayList<PrefixedAddress>();
        private final List<PrefixedAddress> mRoutesIPv4 = new ArrayList<PrefixedAddress>();
        private final List<PrefixedAddress> mRoutesIPv6 = new ArrayList<PrefixedAddress>();
        private final List<String> mDnsServers = new ArrayList<String>();
        private final List<String> mSearchDomains = new ArrayList<String>();
        /**
         * Stays 0 until setMtu is called.
         */
        private int mMtu;
        /**
         * Set only by recordAddressFamily, which addAddress and addDnsServer call and addRoute
         * does not. applyData uses each flag to choose between adding routes for that family and
         * letting its traffic bypass the tunnel.
         */
        private boolean mIPv4Seen, mIPv6Seen;

        /**
         * Adds the DNS server to the builder only when VpnPreferences.isSameSubnet matches it
         * against one of the IPv4 routes that applyData used. These are the configured included
         * routes (ServerConfig name as network, count as prefix) or otherwise the server-sent IPv4
         * routes. The break adds a server at most once; a server that matches no route is dropped.
         */
        private void addIPv4DnsServer(String server, ArrayList<ServerConfig> includedRoutes, List<PrefixedAddress> routesIpV4,
                                      VpnService.Builder builder, boolean isAllowedIpEnable) throws UnknownHostException {
            if (isAllowedIpEnable) {
                for (ServerConfig route : includedRoutes) {
                    if (!isIPv6(route.name)
                            && VpnPreferences.isSameSubnet(route.count, server, route.name)) {
                        builder.addDnsServer(server);
                        break;
                    }
                }
            } else {
                for (PrefixedAddress route : routesIpV4) {
                    if (VpnPreferences.isSameSubnet(route.mPrefix, server, route.mAddress)) {
                        builder.addDnsServer(server);
                        break;
                    }
                }
            }
        }

        /**
         * IPv6 twin of addIPv4DnsServer, with the same first-match rule checked against IPv6
         * included routes or server-sent IPv6 routes.
         */
        private void addIPv6DnsServer(String server, ArrayList<ServerConfig> includedRoutes, List<PrefixedAddress> routesIpV6,
                                      VpnService.Builder builder, boolean isAllowedIpEnable) throws UnknownHostException {
            if (isAllowedIpEnable) {
                for (ServerConfig route : includedRoutes) {
                    if (isIPv6(route.name)
                            && VpnPreferences.isSameSubnet(route.count, server, route.name)) {
                        builder.addDnsServer(server);
                        break;
                    }
                }
            } else {
                for (PrefixedAddress route : routesIpV6) {
                    if (VpnPreferences.isSameSubnet(route.mPrefix, server, route.mAddress)) {
                        builder.addDnsServer(server);
                        break;
                    }
                }
            }
        }

        /**
         * InetAddress.getByName parses an IP literal without a lookup; a host name may trigger
         * resolution and throws UnknownHostException if it cannot be resolved. Any result that is
         * not an Inet6Address counts as IPv4.
         */
        private boolean isIPv6(String address) throws UnknownHostException {
            InetAddress addr = InetAddress.getByName(address);
            if (addr instanceof Inet4Address) {
                return false;
            } else if (addr instanceof Inet6Address) {
                return true;
            }
            return false;
        }

        public void addAddress(String address, int prefix) {
            mAddresses.add(new PrefixedAddress(address, prefix));
            recordAddressFamily(address);
            ArrayList<String> vpnAddress = new ArrayList<>();
            if (mAddresses.size() > 0) {
                for (PrefixedAddress addr : mAddresses) {
                    vpnAddress.add(addr.mAddress);
                }
            }

            VpnPreferences.setActiveAddresses(CharonVpnAdapter.this.mVpnService, vpnAddress);

        }

        /**
         * A DNS server also marks its family as seen, so a DNS server alone makes applyData add
         * routes for that family.
         */
        public void addDnsServer(String address) {
            mDnsServers.add(address);
            recordAddressFamily(address);
        }

        /**
         * Sorts the route by family; an address that cannot be parsed is printed and dropped
         * without throwing, so BuilderAdapter.addRoute still returns true.
         */
        public void addRoute(String address, int prefix) {
            try {
                if (isIPv6(address)) {
                    mRoutesIPv6.add(new PrefixedAddress(address, prefix));
                } else {
                    mRoutesIPv4.add(new PrefixedAddress(address, prefix));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void addSearchDomain(String domain) {
            mSearchDomains.add(domain);
        }

        /**
         * Applies search domains, addresses, per-family routes, filtered DNS servers and the MTU
         * to the builder, in that order. DNS comes after routes because each server is kept only
         * if it matches a route chosen here. A family with no address or DNS server gets
         * allowFamily, so its traffic bypasses the VPN instead of being blocked. A non-IP route
         * name throws UnknownHostException out to the caller.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void applyData(VpnService.Builder builder) throws UnknownHostException {
            ArrayList includedRoutes = VpnPreferences.getIncludedRoutes(CharonVpnAdapter.this.mVpnService);

            // configured included routes replace the routes received from the server
            boolean isAllowedIpEnable;
            // A null or empty list gives false, and then the server-sent routes are used.
            isAllowedIpEnable = (includedRoutes != null) && (includedRoutes.size() > 0);

            for (String search : mSearchDomains) {
                builder.addSearchDomain(search);
            }

            for (PrefixedAddress route : mAddresses) {
                builder.addAddress(route.mAddress, route.mPrefix);
            }

            if (mIPv4Seen) {

                if (isAllowedIpEnable) {
                    for (ServerConfig route : (ArrayList<ServerConfig>) includedRoutes) {
                        // Only IPv4 entries are added here; the name is the network and the count
                        // is the prefix length.
                        if (isIPv6(route.name)) continue;
                        builder.addRoute(route.name, route.count);
                    }
                } else {

                    for (PrefixedAddress route : mRoutesIPv4) {
                        builder.addRoute(route.mAddress, route.mPrefix);
                    }
                }
            } else {
                builder.allowFamily(OsConstants.AF_INET);
            }
            if (mIPv6Seen) {
                if (isAllowedIpEnable) {
                    for (ServerConfig route : (ArrayList<ServerConfig>) includedRoutes) {
                        // Only IPv6 entries of the included routes are added.
                        if (isIPv6(route.name)) builder.addRoute(route.name, route.count);
                    }
                } else {

                    for (PrefixedAddress route : mRoutesIPv6) {
                        builder.addRoute(route.mAddress, route.mPrefix);
                    }
                }
            } else {
                builder.allowFamily(OsConstants.AF_INET6);
            }
            // Uses the same isAllowedIpEnable choice as the routes, so DNS filtering always checks
            // against the route set that was actually applied.
            for (String dns : mDnsServers) {
                if (isIPv6(dns))
                    addIPv6DnsServer(dns, includedRoutes, mRoutesIPv6, builder, isAllowedIpEnable);
                else
                    addIPv4DnsServer(dns, includedRoutes, mRoutesIPv4, builder, isAllowedIpEnable);
            }

            // If setMtu was never called this passes 0, which VpnService.Builder.setMtu rejects
            // with IllegalArgumentException; establish catches it and returns -1.
            builder.setMtu(mMtu);
        }

        /**
         * Returns the cache's own list rather than a copy, so a caller who changes it also changes
         * what applyData applies.
         */
        public List<PrefixedAddress> getAddresses() {
            return mAddresses;
        }

        public List<String> getDnsServers() {
            return mDnsServers;
        }

        public int getMtu() {
            return mMtu;
        }

        public List<PrefixedAddress> getRoutesIPv4() {
            return mRoutesIPv4;
        }

        public List<PrefixedAddress> getRoutesIPv6() {
            return mRoutesIPv6;
        }

        public List<String> getSearchDomains() {
            return mSearchDomains;
        }

        /**
         * An address that cannot be parsed sets neither flag.
         */
        public void recordAddressFamily(String ip) {
            try {
                if (isIPv6(ip)) {
                    mIPv6Seen = true;
                } else {
                    mIPv4Seen = true;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void setMtu(int mtu) {
            mMtu = mtu;
        }
    }

    /**
     * Pairs a VpnService.Builder with the BuilderCache being filled. The add methods touch only
     * the cache, under this object's monitor. establish applies the cache, opens the tunnel and
     * then starts a new builder and cache, keeping the applied cache as mEstablishedCache.
     */
    public class BuilderAdapter {
        private final String mName;
        private VpnService.Builder mBuilder;
        private BuilderCache mCache;
        /**
         * Set only after establish succeeds; establishNoDns refuses to run while it is null.
         */
        private BuilderCache mEstablishedCache;

        /**
         * Builds the builder at once, so the outer service and mCurrentProfile must already be
         * set, because createBuilder reads both.
         */
        public BuilderAdapter(String name) {
            super();
            mName = name;
            mBuilder = createBuilder(name);
            mCache = new BuilderCache();
        }

        /**
         * Returns null when the preferences say the tun device is not managed, and establish
         * checks the same preference before using the builder. Otherwise the session is named
         * after the adapter, and the profile's disallowed and then allowed package lists, both
         * JSON arrays, are applied.
         */
        private VpnService.Builder createBuilder(String name) {


            if (!isManageTunDevice()) {
                Log.e(TAG, "no builder in case of manage tun device false");
                return null;
            }


            VpnService.Builder builder = CharonVpnAdapter.this.mVpnService.new Builder();
            builder.setSession(mName);
            String disallowedApps = (CharonVpnAdapter.this.mCurrentProfile).getAppListAsJsonString();
            if (disallowedApps != null) {
                setDisallowApp(builder, disallowedApps);
            }

            String allowedApps = (CharonVpnAdapter.this.mCurrentProfile).getIncludeAppListAsJsonString();

            if (allowedApps != null) {
                setAllowApp(builder, allowedApps);
            }
            return builder;
        }

        /**
         * Synchronizes on the same monitor as establish, so the cache cannot be swapped in the
         * middle of an add. Returns false only when the cache throws IllegalArgumentException.
         */
        public boolean addAddress(String address, int prefix) {
            synchronized (this) {
                try {
                    mCache.addAddress(address, prefix);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
            }
            return true;
        }

        public boolean addDnsServer(String address) {
            synchronized (this) {
                try {
                    mCache.addDnsServer(address);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
            }
            return true;
        }

        public boolean addRoute(String address, int prefix) {
            synchronized (this) {
                try {
                    mCache.addRoute(address, prefix);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
            }
            return true;
        }

        public boolean addSearchDomain(String domain) {
            synchronized (this) {
                try {
                    mCache.addSearchDomain(domain);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns -1 when the tun device is not managed, when applyData or Builder.establish
         * throws, or when establish returns null, which Android does if the app is not prepared or
         * its permission was revoked. On success, detachFd hands ownership of the raw descriptor
         * to the caller. A new builder and cache replace the used ones so that later settings do
         * not add to the applied ones.
         */
        public synchronized int establish() {


            if (!isManageTunDevice()) {
                return -1;
            }
            ParcelFileDescriptor pfd;
            try {
                mCache.applyData(mBuilder);
                pfd = mBuilder.establish();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (pfd == null) {
                return -1;
            }
            mBuilder = createBuilder(mName);
            mEstablishedCache = mCache;
            mCache = new BuilderCache();
            return pfd.detachFd();
        }

        /**
         * Opens a second tunnel from a new builder that carries only the session name and app
         * lists: no addresses, routes, DNS or MTU from any cache. It needs an earlier successful
         * establish and returns the detached descriptor or -1.
         */
        public synchronized int establishNoDns() {

            if (!isManageTunDevice()) {
                return -1;
            }
            if (mEstablishedCache == null) {
                return -1;
            }
            ParcelFileDescriptor pfd;
            try {
                VpnService.Builder builder = createBuilder(mName);
                pfd = builder.establish();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (pfd == null) {
                return -1;
            }
            return pfd.detachFd();
        }

        /**
         * Reads the pending cache, not the established one; right after establish this is the new,
         * empty cache.
         */
        public List<BuilderCache.PrefixedAddress> getAddresses() {
            List<BuilderCache.PrefixedAddress> result;
            if (mCache != null) {
                result = mCache.getAddresses();
            } else {
                result = null;
            }
            return result;
        }

        public List<String> getDnsServerList() {
            if (mCache != null)
                return mCache.getDnsServers();
            else
                return null;
        }

        /**
         * Returns 0 when the pending cache has no MTU set.
         */
        public int getMtu() {
            int result = 0;
            if (mCache != null) {
                result = mCache.getMtu();
            }
            return result;
        }

        public List<BuilderCache.PrefixedAddress> getRoutesIPv4() {
            if (mCache != null) {
                return mCache.getRoutesIPv4();
            }
            return null;
        }

        public List<BuilderCache.PrefixedAddress> getRoutesIPv6() {
            if (mCache != null) {
                return mCache.getRoutesIPv6();
            }
            return null;
        }

        public List<String> getSearchDomainList() {
            if (mCache != null)
                return mCache.getSearchDomains();
            else
                return null;
        }

        public boolean setMtu(int mtu) {
            synchronized (this) {
                try {
                    mCache.setMtu(mtu);
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaced by every getInstance call; used for preferences, the files directory and socket
     * protection.
     */
    private VpnService mVpnService;
    private String mVpnHostAddress;
    private BuilderAdapter mBuilderAdapter;
    private VpnProfile mCurrentProfile;
    /**
     * Set to true by stopCurrentConnection before teardown; while it is true, updateStatus does
     * not report CONNECTING and setErrorDisconnect drops errors.
     */
    public volatile boolean mIsDisconnecting;
    /**
     * Guards every call made on mVpnStateService.
     */
    private final Object mLock = new Object();
    private VpnStateService mVpnStateService;
    /**
     * Stored and returned only; the getInstance overloads decide whether it is replaced.
     */
    private Thread mConnectionHandler;

    private Boolean mIsLogEnabled;

    public VpnService getVpnService() {
        return mVpnService;
    }

    public Thread getConnectionHandler() {
        return mConnectionHandler;
    }

    public VpnStateService getVpnStateService() {
        return mVpnStateService;
    }

    public void setVpnService(VpnService vpnService) {
        this.mVpnService = vpnService;
    }

    public void setConnectionHandler(Thread connectionHandler) {
        this.mConnectionHandler = connectionHandler;
    }

    public void setVpnStateService(VpnStateService vpnStateService) {
        this.mVpnStateService = vpnStateService;
    }

    /**
     * VpnService.protect keeps the socket's traffic outside the tunnel, so traffic to the VPN
     * gateway does not loop back through the VPN. Returns false when no service is bound.
     */
    public boolean protect(Socket socket) {
        if (null != mVpnService) {
            return mVpnService.protect(socket);
        } else {
            return false;
        }
    }

    public boolean protect(int socket) {
        if (null != mVpnService) {
            return mVpnService.protect(socket);
        } else {
            return false;
        }
    }

    public boolean protect(DatagramSocket socket) {
        if (null != mVpnService) {
            return mVpnService.protect(socket);
        } else {
            return false;
        }
    }

    /**
     * Parses the XML into instructions and forwards each one, taking the lock per instruction;
     * they are dropped when no state service is set.
     */
    public void addRemediationInstruction(String instr_xml) {
        List<RemediationInstruction> instructions = RemediationInstruction.fromXml(instr_xml);

        for (RemediationInstruction instr : instructions) {
            synchronized (mLock) {
                if (mVpnStateService != null) {
                    mVpnStateService.addRemediationInstruction(instr);
                }
            }
        }
    }

    // get current profile

    public VpnProfile getCurrentProfile() {
        return mCurrentProfile;
    }

    public void setCurrentProfile(VpnProfile currentProfile) {
        this.mCurrentProfile = currentProfile;
    }

    /**
     * Parses a JSON array of package names; a parse error or a package the builder rejects
     * silently stops the loop, and entries added before the failure are kept.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setAllowApp(VpnService.Builder builder, String allowedApps) {

        try {

            JSONArray jsonArray = new JSONArray(allowedApps);
            for (int i = 0; i < jsonArray.length(); i++) {
                String appName = jsonArray.getString(i);
                builder.addAllowedApplication(appName);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same handling as setAllowApp, but every entry, although the parameter is named allowedApps,
     * is added as a disallowed application.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setDisallowApp(VpnService.Builder builder, String allowedApps) {

        try {

            JSONArray jsonArray = new JSONArray(allowedApps);
            for (int i = 0; i < jsonArray.length(); i++) {
                String appName = jsonArray.getString(i);
                builder.addDisallowedApplication(appName);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when the DPD preference was never stored.
     */
    private int getDpdValue() {
        SharedPreferences sharedPref;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mVpnService.getApplicationContext());
        return sharedPref.getInt("com.att.vpn.dpd_value", 0);
    }

    /**
     * Returns 1400 when no IKE fragment size is stored.
     */
    private int getIkeFragmentSize() {

        SharedPreferences sharedPref;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mVpnService.getApplicationContext());

        return sharedPref.getInt("com.att.vpn.manage_ike_fragment_size", 1400);
    }

    /**
     * Opens the profile's PKCS12 bytes with the profile password. Entries for which getKey returns
     * null are taken as plain certificates and returned DER-encoded; any failure returns null
     * rather than an empty array.
     */
    private byte[][] getTrustedCertificates() {
        List<byte[]> certificates = new ArrayList<byte[]>();
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(mCurrentProfile.getCertByteArray());
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(is, mCurrentProfile.getPcksPwd().toCharArray());
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
                Key key = ks.getKey(alias, mCurrentProfile.getPcksPwd().toCharArray());
                if (key == null) {
                    certificates.add(cert.getEncoded());

                }
            }


            return certificates.toArray(new byte[certificates.size()][]);
        } catch (Exception ex) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Returns the DER-encoded certificate chain of the last alias that holds a key, in the order
     * getCertificateChain gives. Exceptions are printed and null is returned.
     */
    private byte[][] getUserCertificate() throws KeyChainException, InterruptedException, CertificateEncodingException {

        List<byte[]> encodings = new ArrayList<byte[]>();
        InputStream is = null;
        Certificate[] chain = null;
        try {

            is = null;

            is = new ByteArrayInputStream(mCurrentProfile.getCertByteArray());
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(is, mCurrentProfile.getPcksPwd().toCharArray());
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Key key = ks.getKey(alias, mCurrentProfile.getPcksPwd().toCharArray());
                if (key == null) {

                } else {
                    chain = ks.getCertificateChain(alias);
                }
            }

            if (chain != null) {
                for (Certificate cert : chain) {
                }
            }


            for (Certificate cert : chain) {
                encodings.add(cert.getEncoded());

            }


            return encodings.toArray(new byte[encodings.size()][]);
        } catch (Exception exept) {
            exept.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
        }
        return null;
    }

    /**
     * Any failure, including a ClassCastException when the chosen key is not a PrivateKey, leaves
     * the result null.
     */
    private PrivateKey getUserKey() throws KeyChainException, InterruptedException {
        InputStream is = null;
        PrivateKey privateKey = null;
        try {
            is = new ByteArrayInputStream(mCurrentProfile.getCertByteArray());
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(is, mCurrentProfile.getPcksPwd().toCharArray());
            Enumeration<String> aliases = ks.aliases();
            // the last entry that holds a key is used
            Key lastKey = null;
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Key key = ks.getKey(alias, mCurrentProfile.getPcksPwd().toCharArray());
                if (key == null) {

                } else {
                    lastKey = key;
                }

            }
            privateKey = (PrivateKey) lastKey;


        } catch (Exception ex) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }

        }
        return privateKey;

    }

    /**
     * Private, so instances come only from getInstance.
     */
    private CharonVpnAdapter(VpnService vpnService, Thread connectionHandler) {
        mVpnService = vpnService;
        mConnectionHandler = connectionHandler;
    }

    /**
     * True for the IPV4 or BOTH setting.
     */
    private boolean isIPV4Enable() {

        VpnLogger.logError(TAG, "isIPV4Enable");
        VpnPreferences.IpConfig ip_config = VpnPreferences.getIpConfig(mVpnService);

        if (ip_config.equals(VpnPreferences.IpConfig.IPV4) ||
                ip_config.equals(VpnPreferences.IpConfig.BOTH)) {
            return true;
        }
        return false;
    }

    /**
     * True for the IPV6 or BOTH setting.
     */
    private boolean isIPV6Enable() {
        VpnLogger.logError(TAG, "isIPV6Enable");
        VpnPreferences.IpConfig ip_config = VpnPreferences.getIpConfig(mVpnService);

        if (ip_config.equals(VpnPreferences.IpConfig.IPV6) ||
                ip_config.equals(VpnPreferences.IpConfig.BOTH)) {
            return true;
        }
        return false;
    }

    /**
     * Read on each call, so a preference change affects the next createBuilder or establish.
     */
    private boolean isManageTunDevice() {
        return VpnPreferences.isManageTunDevice(mVpnService);

    }

    /**
     * Unlike setError, drops the error once a disconnect has started, so failures during teardown
     * are not reported as connection errors.
     */
    private void setErrorDisconnect(VpnStateService.ErrorState error) {
        synchronized (mLock) {
            if (mVpnStateService != null && !mIsDisconnecting) {
                mVpnStateService.setError(error);
            }
        }
    }

    private void setImcState(ImcState state) {
        synchronized (mLock) {
            if (mVpnStateService != null) {
                mVpnStateService.setImcState(state);
            }
        }
    }

    /**
     * Only stores the address; the result is always true.
     */
    private boolean setVpnHostAddress(String pVPNHostAdress) {
        Log.e(TAG, "setVpnHostAddress");
        this.mVpnHostAddress = pVPNHostAdress;
        return true;
    }

    public void setState(VpnStateService.State state) {

        synchronized (mLock) {
            if (mVpnStateService != null) {
                mVpnStateService.setState(state);
            }
        }
    }

    public void setError(VpnStateService.ErrorState error) {
        synchronized (mLock) {
            if (mVpnStateService != null) {
                mVpnStateService.setError(error);
            }
        }
    }

    private void startConnection(VpnProfile profile) {
        synchronized (mLock) {
            if (mVpnStateService != null) {
                mVpnStateService.startConnection(profile);
            }
        }
    }

    /**
     * Reports DISCONNECTING and sets mIsDisconnecting before deinitializeCharon, so status
     * callbacks during teardown are filtered. The profile is cleared last, which makes later calls
     * no-ops until a new profile is set.
     */
    private void stopCurrentConnection() {
        synchronized (this) {
            if (mCurrentProfile != null) {
                setState(VpnStateService.State.DISCONNECTING);

                mIsDisconnecting = true;

                deinitializeCharon();
                Log.i(TAG, "charon" + " stopped");
                mCurrentProfile = null;
            }

        }
    }

    /**
     * Receives the adapter the native side uses to build the tunnel, the log file path, the app
     * files directory, the BYOD flag and the debug flag; false means startup failed.
     */
    public native boolean initializeCharon(BuilderAdapter builder, String logfile, String apppath,
                                           boolean byod, boolean debug);

    /**
     * Takes the string produced by SettingsWriter.serialize in startCharon.
     */
    public native void initiate(String configure);


    public native void deinitializeCharon();

    /**
     * Null before the first startCharon; afterwards it forwards to the adapter's pending cache.
     */
    public List<BuilderCache.PrefixedAddress> getAddresses() {

        List<BuilderCache.PrefixedAddress> result;
        if (mBuilderAdapter != null) {
            result = mBuilderAdapter.getAddresses();
        } else {
            result = null;
        }
        return result;
    }

    public List<String> getDnsServerList() {
        if (mBuilderAdapter != null)
            return mBuilderAdapter.getDnsServerList();
        else
            return null;
    }

    /**
     * Returns 0 when no adapter exists yet.
     */
    public int getMtu() {
        int mtu = 0;
        if (mBuilderAdapter != null)
            mtu = mBuilderAdapter.getMtu();
        return mtu;
    }

    public List<BuilderCache.PrefixedAddress> getRoutesIPv4() {
        if (mBuilderAdapter != null)
            return mBuilderAdapter.getRoutesIPv4();
        else
            return null;
    }

    public List<BuilderCache.PrefixedAddress> getRoutesIPv6() {
        if (mBuilderAdapter != null)
            return mBuilderAdapter.getRoutesIPv6();
        else
            return null;
    }

    public List<String> getSearchDomainList() {
        if (mBuilderAdapter != null)
            return mBuilderAdapter.getSearchDomainList();
        else
            return null;
    }


    /**
     * Precondition: setCurrentProfile has been called. The connection is reported to the state
     * service before native startup, so a false return comes after that report. The
     * verbose-logging preference, false by default, becomes the debug flag. The profile's
     * settings, including its credentials, then go to initiate as one serialized string.
     */
    public boolean startCharon(String path) {
        startConnection(mCurrentProfile);

        SharedPreferences sharedPref;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mVpnService.getApplicationContext());
        mIsLogEnabled = sharedPref.getBoolean("com.att.vpn.verbose_logging", false);

        String rootPath = mVpnService.getFilesDir().getAbsolutePath();
        mBuilderAdapter = new BuilderAdapter(mCurrentProfile.getName());


        if (!initializeCharon(mBuilderAdapter, path, rootPath,
                (mCurrentProfile.getVpnType().has(VpnType.VpnTypeFeature.BYOD)), mIsLogEnabled)) {
            return false;
        }

        VpnLogger.logInfo(TAG, "charon started in CharonVpnService");

        SettingsWriter writer = new SettingsWriter();
        writer.setValue("global.language", Locale.getDefault().getLanguage());
        writer.setValue("global.mtu", mCurrentProfile.getMTU());

        writer.setValue("connection.type", mCurrentProfile.getVpnType().getIdentifier());
        writer.setValue("connection.server", mCurrentProfile.getGateway());
        writer.setValue("connection.port", mCurrentProfile.getPort());

        writer.setValue("connection.username", mCurrentProfile.getUsername());
        writer.setValue("connection.password", mCurrentProfile.getPassword());


        initiate(writer.serialize());

        return true;
    }

    public void stopCharon() {
        stopCurrentConnection();

    }

    /**
     * Listener callback; it only logs.
     */
    @Override
    public void stateChanged() {
        Log.i(TAG, "state changed");

    }

    /**
     * Maps native status codes to state calls. For example, 2 while not disconnecting gives
     * CONNECTING, and during a disconnect it is ignored; 1 always gives CONNECTED; 3 to 8 become
     * errors through setErrorDisconnect; any other value is only logged.
     */
    public void updateStatus(int status) {
        switch (status) {
            case STATE_CHILD_SA_DOWN:
                if (!mIsDisconnecting) {
                    setState(VpnStateService.State.CONNECTING);
                }
                break;
            case STATE_CHILD_SA_UP:
                setState(VpnStateService.State.CONNECTED);
                break;
            case STATE_AUTH_ERROR:
                setErrorDisconnect(VpnStateService.ErrorState.AUTH_FAILED);
                break;
            case STATE_PEER_AUTH_ERROR:
                setErrorDisconnect(VpnStateService.ErrorState.PEER_AUTH_FAILED);
                break;
            case STATE_LOOKUP_ERROR:
                setErrorDisconnect(VpnStateService.ErrorState.LOOKUP_FAILED);
                break;
            case STATE_UNREACHABLE_ERROR:
                setErrorDisconnect(VpnStateService.ErrorState.UNREACHABLE);
                break;
            case STATE_CERTIFICATE_UNAVAILABLE:
                setErrorDisconnect(VpnStateService.ErrorState.CERTIFICATE_UNAVAILABLE);
                break;
            case STATE_GENERIC_ERROR:
                setErrorDisconnect(VpnStateService.ErrorState.GENERIC_ERROR);
                break;
            default:
                VpnLogger.logError(TAG, "Unknown status code received");
                break;
        }
    }

    /**
     * Status codes that updateStatus recognizes.
     */
    static final int STATE_CHILD_SA_UP = 1;
    static final int STATE_CHILD_SA_DOWN = 2;
    static final int STATE_AUTH_ERROR = 3;
    static final int STATE_PEER_AUTH_ERROR = 4;
    static final int STATE_LOOKUP_ERROR = 5;
    static final int STATE_UNREACHABLE_ERROR = 6;
    static final int STATE_CERTIFICATE_UNAVAILABLE = 7;
    static final int STATE_GENERIC_ERROR = 8;

    private static final String TAG = "CharonVpnAdapter";

    /**
     * Codes for which ImcState.fromValue returns null are ignored.
     */
    public void updateImcState(int state) {

        ImcState newState = ImcState.fromValue(state);
        if (newState != null) {
            setImcState(newState);
        }
    }

}
