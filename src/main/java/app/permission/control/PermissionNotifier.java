/*
 * Declares registration of a SimInfoProvider.SimChangeEvent listener and an rx Observable of a
 * Boolean enabled state.
 */
package app.permission.control;

import com.peltara.plugin.lmscommons.utils.SimInfoProvider;

import rx.Observable;

public interface PermissionNotifier {
    void addListener(SimInfoProvider.SimChangeEvent listener);

    Observable<Boolean> observeEnabled();
}
