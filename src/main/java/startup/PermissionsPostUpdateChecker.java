/*
 * Once the preference ForceUpdate.ShouldAskPermissionsPostForceUpdate exists, execute does
 * nothing. Until then, it builds one Rx chain from the account settings stream and subscribes to
 * it on the injected scheduler. The chain ends in a PermissionRequestAction bound to this checker.
 */
package startup;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;
import app.config2.BuildInfo2;
import app.device2.PermissionChecker;
import app.init2.Callback;
import permissions.PermissionRequestAction;
import app.alvovik.StatusMapper;
import app.forcedupdate2.UpdateStatusSource;
import vpn.CallbackDispatcher;
import app.vpn.VpnRxMapper;

import rx.Scheduler;

public final class PermissionsPostUpdateChecker implements Callback {
    public final UpdateStatusSource updateStatusSource;
    public final SharedPreferences sharedPreferences;
    public final Scheduler scheduler;
    public final BuildInfo2 buildInfo;
    public final PermissionChecker permissionChecker;
    public final AccountSettingsProvider accountSettingsProvider;
    /**
     * Permission names supplied by the caller; the array reference is stored as given, not copied.
     */
    public final String[] permissions;

    public PermissionsPostUpdateChecker(UpdateStatusSource updateStatusSource, SharedPreferences sharedPreferences, Scheduler scheduler, BuildInfo2 buildInfo2, PermissionChecker permissionChecker, AccountSettingsProvider accountSettingsProvider, String[] permissions) {
        this.updateStatusSource = updateStatusSource;
        this.sharedPreferences = sharedPreferences;
        this.scheduler = scheduler;
        this.buildInfo = buildInfo2;
        this.permissionChecker = permissionChecker;
        this.accountSettingsProvider = accountSettingsProvider;
        this.permissions = permissions;
    }

    @Override
    public final void execute() {
        // Only the key's presence matters, not its value, so even a stored false makes this
        // return.
        if (this.sharedPreferences.contains("ForceUpdate.ShouldAskPermissionsPostForceUpdate")) {
            return;
        }
        // distinctUntilChanged drops repeated values after the flatMap, and subscribeOn moves
        // subscription onto the injected scheduler; the helpers receive this object, which carries
        // the permission list and checker.
        this.accountSettingsProvider.observeSettings().F(new StatusMapper(19)).W(new CallbackDispatcher(this, 22)).flatMap(new VpnRxMapper(this, 16)).distinctUntilChanged().subscribeOn(this.scheduler).subscribe(new PermissionRequestAction(this, 7));
    }
}
