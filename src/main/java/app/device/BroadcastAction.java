package app.device;

import android.app.Application;
import android.content.Intent;

import app.init2.Callback;
import app.relay.NorbeVioLauncher;
import app.theft.DalmeRoBroadcastReceiver;

/**
 * Action that hands the theft alert init intent to the service relay.
 *
 */
public final class BroadcastAction implements Callback {

    public final Application application;
    public final NorbeVioLauncher broadcaster;

    /**
     * Creates instance with supplied parameters.
     *
     * @param application      application reference
     * @param broadcaster      service relay launcher
     */
    public BroadcastAction(Application application, NorbeVioLauncher broadcaster) {
        this.application = application;
        this.broadcaster = broadcaster;
    }

    /**
     * Enqueues the theft alert init intent.
     */
    @Override
    public final void execute() {
        // Starts from the relay's own intent and sets only the action, so the relay still handles
        // the work.
        Intent intentToStartMyService = broadcaster.createIntent()
                .setAction(DalmeRoBroadcastReceiver.INIT_ACTION);

        // Uses the static enqueueWork with the application, not the injected broadcaster instance.
        NorbeVioLauncher.enqueueWork(application, intentToStartMyService);
    }
}
