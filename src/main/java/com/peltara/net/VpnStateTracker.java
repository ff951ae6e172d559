/*
 * Implements LookoutVpnInfo with two flags: whether the tunnel is Connected, and whether the
 * system started the VPN. Tunnel state is read from and published through the static
 * VpnTunnelStateLocator, so every tracker shares one tunnel state.
 */
package com.peltara.net;

public final class VpnStateTracker implements LookoutVpnInfo {
    public static final he0.b_2 log = he0.c_2.c(VpnStateTracker.class);

    public boolean lookoutVpnRunning = false;
    public boolean systemStartedVpn = false;

  public VpnStateTracker() {
      Luci.PrivateDnsInteropMode mode = Luci.PrivateDnsInteropMode.NONE;
  }

  @Override
  public boolean isLookoutVpnRunning() {
    return lookoutVpnRunning;
  }

  @Override
  public boolean isSystemStartedVpn() {
    return systemStartedVpn;
  }

  @Override
  public void setSystemStartedVpn(boolean systemStartedVpn) {
      this.systemStartedVpn = systemStartedVpn;
  }

  @Override
  public VpnTunnelStateLocator.VpnTunnelState getState() {
    return VpnTunnelStateLocator.getState();
  }

  @Override
  public void setVpnTunnelState(VpnTunnelStateLocator.VpnTunnelState state) {
      // lookoutVpnRunning is true only for Connected, and any other state clears it. The change is
      // logged and then passed to stateSubject.onNext.
      lookoutVpnRunning = state == VpnTunnelStateLocator.VpnTunnelState.Connected;
      af0.a_2<VpnTunnelStateLocator.VpnTunnelState> stateSubject = VpnTunnelStateLocator.stateSubject;
      Object previousState = stateSubject.t0();
      VpnTunnelStateLocator.logger.info("[VpnTunnelStateLocator] Tunnel state moved from {} -> {}", previousState, state);
      stateSubject.onNext(state);
  }

  @Override
  public void reset() {
    // reset clears systemStartedVpn and moves the tunnel to Disconnected, which also clears
    // lookoutVpnRunning.
    systemStartedVpn = false;
    setVpnTunnelState(VpnTunnelStateLocator.VpnTunnelState.Disconnected);
  }
}
