/*
 * Holds one session's values unchanged. The constructor takes all fourteen values in a fixed order
 * and copies each into a final field, and each getter returns its field as stored. Nothing is
 * checked or derived on the way in or out, so a null string or an out-of-range number is kept and
 * handed back as given.
 */
package com.att.vpn;

/**
 * One recorded VPN session on a Wi-Fi network: the network, its connect and disconnect times, the
 * data used, the signal, where it was and the measured link speeds.
 */
public final class VpnSessionDetails {
    private final String ssid;
    private final String macAddress;
    /**
     * The connect and disconnect times are stored as passed, and nothing checks that the
     * disconnect time comes after the connect time. A duration taken as disconnect minus connect
     * can therefore come out zero or negative.
     */
    private final long wifiConnectTime;
    private final long wifiDisconnectTime;
    private final long wifiDataUsage;
    private final int rssi;
    private final String encryptionType;
    /**
     * Latitude, longitude and accuracy are kept without any range check.
     */
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final double uploadSpeed;
    private final double downloadSpeed;
    private final long latency;
    private final String protocol;

    /**
     * Several neighbouring parameters share a type: the three longs for connect time, disconnect
     * time and data usage, latitude and longitude, and the upload and download speeds. Swapping
     * any of these still compiles, and the wrong values are stored without complaint.
     */
    public VpnSessionDetails(String ssid, String macAddress, long wifiConnectTime, long wifiDisconnectTime,
            long wifiDataUsage, int rssi, String encryptionType, double latitude, double longitude, float accuracy,
            double uploadSpeed, double downloadSpeed, long latency, String protocol) {
        this.ssid = ssid;
        this.macAddress = macAddress;
        this.wifiConnectTime = wifiConnectTime;
        this.wifiDisconnectTime = wifiDisconnectTime;
        this.wifiDataUsage = wifiDataUsage;
        this.rssi = rssi;
        this.encryptionType = encryptionType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.uploadSpeed = uploadSpeed;
        this.downloadSpeed = downloadSpeed;
        this.latency = latency;
        this.protocol = protocol;
    }

    public String getSsid() {
        return ssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public long getWifiConnectTime() {
        return wifiConnectTime;
    }

    public long getWifiDisconnectTime() {
        return wifiDisconnectTime;
    }

    public long getWifiDataUsage() {
        return wifiDataUsage;
    }

    public int getRssi() {
        return rssi;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getLatency() {
        return latency;
    }

    public String getProtocol() {
        return protocol;
    }
}
