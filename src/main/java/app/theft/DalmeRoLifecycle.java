package app.theft;

import app.deviceadmin2.AdminCallbacks;

import app.provisioning5.ValueFilter;

import rx.functions.Action1;

/**
 * Forwards each admin callback to DalmeRoService, but only through the enabled filter in run.
 */
public final class DalmeRoLifecycle implements AdminCallbacks {

    public final DalmeRoService solmeTia;

    public DalmeRoLifecycle(DalmeRoService solmeTia) {
        this.solmeTia = solmeTia;
    }

    @Override
    public final void onInit() {
        run(enabled -> solmeTia.onInit());
    }

    @Override
    public final void onStart() {
        run(enabled -> solmeTia.onStart());
    }

    @Override
    public final void onGrant() {
        run(enabled -> solmeTia.onGrant());
    }

    @Override
    public final void onEnable() {
        run(enabled -> solmeTia.onEnable());
    }

    @Override
    public final void onStop() {
        run(enabled -> solmeTia.onStop());
    }

    @Override
    public final String getTag() {
        // The service's tag is discarded; this method always returns null.
        run(enabled -> solmeTia.getTag());
        return null;
    }

    // Runs the action only while theft alerts are enabled.
    public final void run(Action1<Object> action) {
        // Each call subscribes anew; the action receives the filtered values, not any callback
        // arguments.
        solmeTia.observeEnabled().x(new ValueFilter(20))
                .T(action);
    }
}
