/*
 * Checks the current Wi-Fi connection against rogue-Wi-Fi rules and reports what matched. It reads
 * the DHCP server host name and the BSSID and SSID of the connected network, and turns any missing
 * value into an empty string. Each value is then matched against its own rule list. The resulting
 * set of anomalous properties is reported to the shared security status, and the router host name
 * is stored there under the status lock.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;
import android.net.wifi.WifiInfo;

import app.obroto.SecurityStatus;
import app.obroto.analysis.WifiAnomalyAnalyzer;
import app.obroto.model.ReportSource;
import app.obroto.model.RogueWifiRules;
import app.probing.DhcpServerResolver;

import com.peltara.briletro.enums.AnomalousProperties;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashSet;

/**
 * Detect rogue wifi anomalies from network information
 */
public final class RogueWifiDetector
{

	public static final Logger LOGGER = LoggerFactory.getLogger(RogueWifiDetector.class.getName());

	public static final class Factory
	{

		public Factory(Context context) {
		}
	}

	public final SecurityStatus status;
	public final RogueWifiRules rules;
	public final DhcpServerResolver networkInfo;
	public final WifiAnomalyAnalyzer analyzer;


	/**
	 * Constructor to initialise member objects
	 * @param networkInfo Collect wifi information
	 * @param analyzer Analyze network information for anomalies
	 */
	public RogueWifiDetector(SecurityStatus status, RogueWifiRules rules, DhcpServerResolver networkInfo, WifiAnomalyAnalyzer analyzer) {
		this.status = status;
		this.rules = rules;
		this.networkInfo = networkInfo;
		this.analyzer = analyzer;
	}
	

	/**
	 * Called repeatedly, each call reports a fresh anomaly set, even an empty one, and overwrites
	 * the stored router host name.
	 */
	public final void detect() {
		String apHttpHost;
		try {
			apHttpHost = networkInfo.getDhcpServerHostName();
		} catch (Exception e) {
			DhcpServerResolver.LOGGER.error("Unable to get hostname", e);
			apHttpHost = null;
		}
		String bssid = "";
		String ssid = "";
		WifiInfo wifiInfo = networkInfo.network.getWifiInfo();
		if (wifiInfo != null) {
			bssid = wifiInfo.getBSSID();
			ssid = wifiInfo.getSSID();
		}

		HashSet<AnomalousProperties> anomalies = new HashSet<>();
		// Null values are turned into empty strings so the matching and string calls below never
		// see null.
		ssid = ssid != null ? ssid : "";

		bssid = bssid != null ? bssid : "";

		apHttpHost = apHttpHost != null ? apHttpHost : "";

		Logger analyzerLogger = analyzer.logger;

		if (WifiAnomalyAnalyzer.matches(bssid, rules.bssids)) {
			anomalies.add(AnomalousProperties.WIFI_BSSID);
		}

		// Android returns a UTF-8 SSID wrapped in double quotes, so they are stripped before
		// matching; for example "Cafe" with its quotes becomes Cafe.
		if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}

		if (WifiAnomalyAnalyzer.matches(ssid, rules.ssids)) {
			anomalies.add(AnomalousProperties.WIFI_SSID);
		}
		if (WifiAnomalyAnalyzer.matches(apHttpHost, rules.hostNames)) {
			anomalies.add(AnomalousProperties.WIFI_AP_HOST);
		}

		if (!anomalies.isEmpty()) {
			analyzerLogger.info("RogueWifi anomalous properties: {}", anomalies);
		}
		// Reporting happens even when no rule matched, so the status always receives the latest
		// result.
		status.reportAnomalies(ReportSource.LOOKOUT, anomalies);
		// The host name is written under the status lock so other users of that lock see it
		// consistently.
		synchronized (status.lock) {
			status.routerHostName = apHttpHost;
		}
	}

}
