/*
 * For each permission group the presenter defines, collects the installed, launchable packages
 * whose requested permissions fall into that group and match a grant condition. Package loading
 * and group listing both run lazily, inside fromCallable, at subscription time. Each group yields
 * one PermissionGroupGrantees that carries the group name and its matching packages. Two helpers
 * choose the PackageManager overload that matches the API level.
 */
package app.inject;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Build;
import android.util.Pair;
import app.privacy.advisor.PermissionGroupGrantees;
import app.privacy.advisor.PermissionGroupGranteesInfo;
import app.privacy.advisor.PermissionGroupSource;
import app.privacy.advisor.ObleVoPresenter;
import java.util.List;
import java.util.Map;
import rx.Observable;

public final class ObleVoStates implements PermissionGroupSource {
    public final PackageManager packageManager;
    public final ObleVoPresenter presenter;

    public ObleVoStates(PackageManager packageManager, ObleVoPresenter presenter) {
        this.packageManager = packageManager;
        this.presenter = presenter;
    }

    /**
     * includeSystem is passed to PermissionCheck as requireGranted. True keeps packages with a
     * matching permission whose flag bit 2 is set; false keeps those whose bit is clear. Failures
     * from the package lookups reach the subscriber as onError.
     */
    @Override
    public final Observable<PermissionGroupGranteesInfo> observeGranteesInfo(boolean includeSystem) {
        // Launchable installed packages that request permissions, each read again with its
        // requested permissions; replayed, so every group below filters the same packages.
        Observable<PackageInfo> shared = Observable.fromCallable(() -> installedPackages())
                .flatMap(list -> Observable.from(list))
                .flatMap(info -> Observable.fromCallable(() -> packageWithPermissions(info)))
                .filter(info -> {
                    // Packages that request no permissions have a null array. Dropping them here
                    // matters because PermissionCheck reads the array length without a null check.
                    String[] requestedPermissions = info.requestedPermissions;
                    return requestedPermissions != null && requestedPermissions.length > 0
                            && this.packageManager.getLaunchIntentForPackage(info.packageName) != null;
                })
                .replay().refCount();
        // One pair per permission group of the presenter: the group's name and its permissions.
        Observable<Pair<String, List<String>>> pairs = Observable.fromCallable(() -> this.presenter.permissionGroups)
                .flatMap(groups -> Observable.from(groups.entrySet()))
                .map((Map.Entry<String, List<String>> entry) -> new Pair<>(entry.getKey(), entry.getValue()));
        // Each group filters the shared packages and gathers its matches into one list, so a group
        // with no matching package still emits an empty list.
        return pairs.flatMap(pair -> shared.filter(info -> (Boolean) new PermissionCheck(includeSystem, pair).call(info))
                        .toList()
                        .map(list -> {
                            // Only name is set on the new PermissionGroupInfo; all other fields
                            // keep their defaults.
                            PermissionGroupInfo info = new PermissionGroupInfo();
                            info.name = pair.first;
                            return (PermissionGroupGranteesInfo) new PermissionGroupGrantees(info, list);
                        }))
                .replay().refCount();
    }

    /**
     * Called inside fromCallable, so the package query runs when the stream is subscribed, not
     * when observeGranteesInfo is called.
     */
    private List<PackageInfo> installedPackages() {
        // On API 33 and above the flags are passed as PackageInfoFlags. Below that, flags are 0.
        if (Build.VERSION.SDK_INT >= 33) {
            return this.packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0));
        }
        return this.packageManager.getInstalledPackages(0);
    }

    /**
     * Re-reads one package with GET_PERMISSIONS so that requestedPermissions and
     * requestedPermissionsFlags are filled in. If the package has disappeared since the list was
     * taken, NameNotFoundException is delivered as onError and flatMap passes it on, ending the
     * stream.
     */
    private PackageInfo packageWithPermissions(PackageInfo info) throws PackageManager.NameNotFoundException {
        // Same API-level split as installedPackages.
        if (Build.VERSION.SDK_INT >= 33) {
            return this.packageManager.getPackageInfo(info.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
        }
        return this.packageManager.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS);
    }
}
