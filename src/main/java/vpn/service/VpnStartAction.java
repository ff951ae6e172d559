/*
 * An Rx action that asks the tracker's permission requester for VPN permission. It passes
 * startedByUser as requestOnlyIfRevoked and the tracker itself as the listener for the outcome.
 */
package vpn.service;

public final class VpnStartAction implements rx.functions.Action0 {
	public final SessionTracker vpnService;
	public final boolean startedByUser;

	public VpnStartAction(SessionTracker vpnService, boolean startedByUser) {
		this.vpnService = vpnService;
		this.startedByUser = startedByUser;
	}

	@Override
	public void call() {
		vpnService.permissionRequester.requestPermission(startedByUser, vpnService);
     }
}
