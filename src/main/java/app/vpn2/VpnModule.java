package app.vpn2;

/**
 * DI module for VPN dependencies
 */
public final class VpnModule {}
