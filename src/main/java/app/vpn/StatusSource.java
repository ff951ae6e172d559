package app.vpn;

/**
 * The status source for a VPN
 */
public interface StatusSource extends ObservableSource {
}
