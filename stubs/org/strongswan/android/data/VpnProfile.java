/*
 * Plain holder whose getters and setters store and return values as given, with no checks; an id
 * never set reads 0, which VpnProfileDataSource.insertProfile treats as a new row.
 */
package org.strongswan.android.data;

/**
 * Stand-in for strongSwan's VPN profile (the strongSwan client library is not served by any
 * registry), with the fields that the AT&T VPN SDK sets and reads: a row of VpnProfileDataSource.
 */
public class VpnProfile {
    private long id;
    private String name;
    private String gateway;
    private VpnType vpnType;
    private String username;
    private String password;
    private byte[] certByteArray;
    private String pcksPwd;
    private String packageName;
    private String appListAsJsonString;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public byte[] getCertByteArray() {
        return certByteArray;
    }

    public void setCertByteArray(byte[] certByteArray) {
        this.certByteArray = certByteArray;
    }

    public String getPcksPwd() {
        return pcksPwd;
    }

    public void setPcksPwd(String pcksPwd) {
        this.pcksPwd = pcksPwd;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppListAsJsonString() {
        return appListAsJsonString;
    }

    public void setAppListAsJsonString(String appListAsJsonString) {
        this.appListAsJsonString = appListAsJsonString;
    }
}
