package app.di;

import android.app.Application;

import app.inject.ObleVoStates;
import app.privacy.advisor.ObleVoPresenter;
import app.privacy.advisor.PermissionGroupSource;
import rx.schedulers.Schedulers;

/**
 * Part 5's providers in the graph (device security, privacy advisor): the permission groups and
 * the installed apps granted each of them (ObleVoStates over the application's PackageManager),
 * which the privacy advisor's view models and the permission analytics read.
 */
final class DeviceSecurityBindings {
    private DeviceSecurityBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(PermissionGroupSource.class, () -> {
            // The presenter's startup step fills the permission groups; it runs here, when the
            // source is first asked for, before any group is read.
            ObleVoPresenter presenter = new ObleVoPresenter(Schedulers.immediate());
            presenter.execute();
            return new ObleVoStates(application.getPackageManager(), presenter);
        });
    }
}
