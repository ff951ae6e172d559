/*
 * Builds the scheduling Task used for vpn config updates.
 */
package vpn.config;

import scheduling.Task;

public abstract interface VpnConfigTaskGenerator
{
    public abstract Task createTask();
}
