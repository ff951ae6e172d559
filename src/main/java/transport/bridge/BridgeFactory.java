/*
 * Factory contract that creates a CallLogEvent bridge bound to a given VaultManager.
 */
package transport.bridge;

import calllog.CallLogEvent;

import vault.VaultManager;

public interface BridgeFactory {
    CallLogEvent.Bridge newBridge(VaultManager vaultManager);
}
