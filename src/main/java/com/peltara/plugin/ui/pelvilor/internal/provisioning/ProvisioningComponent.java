/*
 * Dagger component contract for the provisioning screen: its builder takes a ProvisioningModule,
 * and inject fills in a ProvisioningActivity's fields.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.shared.ComponentBuilder;

public interface ProvisioningComponent {
    void inject(ProvisioningActivity activity);

    interface Builder extends ComponentBuilder<ProvisioningComponent> {
        Builder provisioningModule(ProvisioningModule module);
    }
}
