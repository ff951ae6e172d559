package network;

/**
 * The trust policy store that the Wi-Fi trigger controller is handed (ProviderSingleton builds one,
 * TrustPolicyStore); no caller reads a member of it.
 */
public interface ProviderSource {
}
