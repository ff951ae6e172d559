/*
 * Contract for a Wi-Fi analyzer that streams lists of ScanResult and rates a NetworkInfo2 against
 * a scan list as a NetworkSafety.
 */
package com.att.mobilesecurity.ui.network.wifi_security;

import android.net.wifi.ScanResult;

import java.util.List;

import rx.Observable;

import network.NetworkInfo2;
import network.NetworkSafety;

public interface WifiSecurityAnalyzer {

	Observable<List<ScanResult>> observeScanResults();
	NetworkSafety analyzeNetworks(NetworkInfo2 networkInfo, List<ScanResult> scanResults);
}
