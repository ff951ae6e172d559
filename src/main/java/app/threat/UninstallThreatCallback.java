/*
 * Same flow as UninstallAppCallback: it starts ACTION_DELETE for the given uri from the held
 * activity, ignoring the passed context. It then handles the finished status through the
 * presenter's view and logger.
 */
package app.threat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.security.event.RemoveTaskLauncher;

/**
 * Callback for starting threat uninstall flow.
 *
 */
public final class UninstallThreatCallback implements RemoveTaskLauncher.RemoveCallback {

    public final ThreatDetailsPresenterImpl presenter;
    public final boolean isApp;
    public final Activity activity;

    public UninstallThreatCallback(ThreatDetailsPresenterImpl presenter,
                                   boolean isApp,
                                   Activity activity) {
        this.presenter = presenter;
        this.isApp = isApp;
        this.activity = activity;
    }

    @Override
    public final void launchDeleteIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        // Carries the constructor flag in the request intent under the key is_app.
        intent.putExtra("is_app", isApp);
        // Request code 101 identifies this request when the result returns.
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public final void onFinished(boolean status) {
        // A false status only logs; a true status finishes the view unless isApp is set.
        if(status) {
            if (!isApp) {
                presenter.view.finish();
            }
        } else {
            // remove failed
            presenter.logger.error("error to remove threat");
        }
    }
}
