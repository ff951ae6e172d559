/*
 * Gives access to the vault's UserInfoGroups, its unlocked status, and a reset.
 */
package app.pelnolio;

import app.vault.grouping.UserInfoGroups;

public interface PelnoLioGate {
    UserInfoGroups getVault();

    boolean isVaultUnlocked();

    void reset();
}
