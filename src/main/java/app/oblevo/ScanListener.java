package app.oblevo;

import com.att.mobilesecurity.application.AppComponent;

import app.finances.SharedUtils;
import app.init2.Provider;
import app.list.PermissionListFragment;

/**
 * Receives the permission list fragment through onScanResult. Its Factory builds a component
 * lookup from SharedUtils.
 */
public interface ScanListener {

    public interface Factory extends Provider<ScanListener> {
        AppComponent.ObleVoScope.ComponentLookup create(SharedUtils sharedUtils);
    }

    void onScanResult(PermissionListFragment permissionListFragment);
}
