/*
 * Supplies the account endpoint URL and a flag that selects the HTTP client.
 */
package account;

public interface AccountConfig {
  boolean isEnabled();

  String getEndpoint();
}
