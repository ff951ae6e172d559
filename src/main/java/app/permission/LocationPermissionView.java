/*
 * Callbacks a location permission screen receives: lifecycle events, activity and
 * permission-request results, and grant, denial and error outcomes, plus those inherited from
 * LifecycleListener, HostView and ViewHost.Callback.
 */
package app.permission;

import app.callbacks.LifecycleListener;

import views.HostView;
import views.ViewHost;

public interface LocationPermissionView extends LifecycleListener, HostView, ViewHost.Callback {
    void onActivityResult(int requestCode, int resultCode);
    void onCreate();
    void onDestroy();
    void onError();
    void onPermissionDenied();
    void onPermissionGranted();
    void onPause();
    void onResume();
    void onStop();
    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
