package com.att.vpn;

import com.att.vpnsdk.AttVpnConnection;

import java.util.TimerTask;

/**
 * a class to toggle vpn status.
 */
public final class ToggleVpnTask extends TimerTask{
	/** the vpn connection to re-enable */
	private final AttVpnConnection vpnConnection;

	/**
	 * a constructor to create this object
	 * @param vpnConnection the vpn connection to re-enable
	 */
	public ToggleVpnTask( final AttVpnConnection vpnConnection ) {
		// The timer keeps a reference to this connection until run.
		this.vpnConnection = vpnConnection;
	}

	/**
	 * re-enables the vpn, see {@link TimerTask#run()}
	 */
	@Override
	public final void run(){
		// This runs on the Timer's thread, one delay after the VPN was disabled.
		this.vpnConnection.setVpnEnabled(true);
	}

}
