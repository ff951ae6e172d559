/*
 * A task executor that is also initializable and offers a Single of Unit for vpn config.
 */
package vpn.config;

import initialization.Initializable;
import kotlinbase.Unit;
import rx.Single;
import tasks.TaskExecutor;

public abstract interface VpnConfigService extends TaskExecutor, Initializable
{
    public abstract Single<Unit> getVpnConfigObservable();
}
