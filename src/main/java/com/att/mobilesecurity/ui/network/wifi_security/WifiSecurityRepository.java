/*
 * Contract for a store of Wi-Fi security state exposing observable streams of connections, safety
 * status and network-type events, plus an enable switch and a synchronous connection check.
 */
package com.att.mobilesecurity.ui.network.wifi_security;

import rx.Observable;

import network.NetworkInfo2;
import network.NetworkSafety;
import network.NetworkType2;

public interface WifiSecurityRepository {
	Observable<NetworkInfo2> observeConnection();
	Observable<NetworkSafety> observeStatus();

	/**
	 * Returns an Observable rather than a plain result.
	 */
	Observable<Boolean> setEnabled(boolean enabled);

	Observable<NetworkType2> observeEvents();

	boolean isConnected();
}
