/*
 * Declares the screen actions a controller can request: removing the alert card, permission-gated
 * work, showing and navigating to items, lock state, spinners, and error or empty views.
 */
package app.dashboard3;

import android.app.Activity;

import app.alerts3.BreachNotifyItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ScreenController {

    void removeAlertCard();

    void runWithPermission(int requestCode, Function0<Unit> onGranted);

    void showItem(BreachNotifyItem item);

    /**
     * The target is passed as an activity class, so the implementer performs the launch.
     */
    void navigateTo(BreachNotifyItem item, Class<? extends Activity> targetActivity);

    void setLocked(boolean locked);

    void clearTryAgainType();

    void hideLockedBanner();

    void clearView();

    void onError();

    void showEmpty();

    void hideSpinner();

    void refresh();

    void onBack();

    void showSpinner();
}
