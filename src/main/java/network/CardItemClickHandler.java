package network;

/**
 * The network-security settings that a TrustPolicyHolder keeps: whether safe Wi-Fi is on.
 */
public final class CardItemClickHandler {
    public final boolean safeWifiEnabled;

    public CardItemClickHandler(boolean safeWifiEnabled) {
        this.safeWifiEnabled = safeWifiEnabled;
    }
}
