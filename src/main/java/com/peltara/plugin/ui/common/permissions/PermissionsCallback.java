/*
 * Receives the two outcomes of a permissions step: continue or cancel.
 */
package com.peltara.plugin.ui.common.permissions;

public interface PermissionsCallback {
    void onContinue();

    void onCancel();
}
