/*
 * Dialog subclass whose protected constructor passes a null context to Dialog.
 */
package com.peltara.plugin.ui.common.permissions;

import android.app.Dialog;

public class PermissionsDialog extends Dialog {

    protected PermissionsDialog() {
        super(null);
    }

}
