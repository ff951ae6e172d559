/*
 * Owns the live AcquisitionManager session and NewsroomService connection of one AlleTec run, plus
 * the factories and options used to build them, and tears both down in stop(). Each resource is
 * closed quietly, so a failing close does not stop the rest of the teardown.
 */
package app.alletec;

import acquisition.priority.AcquisitionManager;
import app.device2.FileIoUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import newsroom.NewsroomFactory;
import newsroom.NewsroomService;
import app.options.AlleTecOptions;
import app.uri.UriChangeHandler;
import app.uri.UriListenerRegistry;

import com.peltara.shaded.slf4j.Logger;

public final class AlleTecController {

    public static final Logger LOG = LoggerFactory.getLogger(AlleTecController.class.getName());
    public final AcquisitionManager.ApplicationHolder sessionFactory;
    public final NewsroomFactory bindingFactory;
    public final AlleTecOptions settings;

    /**
     * Null means no session is open; stop() closes it and resets it to null, so a second stop()
     * skips it.
     */
    public AcquisitionManager session;
    public NewsroomService binderConnection;
    /**
     * Volatile so that the false written by stop() on one thread is seen by readers on other
     * threads; stop() clears it even when nothing was open.
     */
    public volatile boolean started = false;

    public AlleTecController(AcquisitionManager.ApplicationHolder sessionFactory, NewsroomFactory bindingFactory, AlleTecOptions settings) {
        this.sessionFactory = sessionFactory;
        this.bindingFactory = bindingFactory;
        this.settings = settings;
    }

    public final void stop() {
        LOG.info("Stop AlleTec");
        if (session != null) {
            FileIoUtils.closeQuietly(session);
            session = null;
        } else {
            LOG.getClass();
        }

        if (binderConnection != null) {
            // The service's UriChangeHandler is taken out of the shared registry before the
            // service is closed, so the registry does not keep calling into a closed connection.
            UriChangeHandler listener = binderConnection.investigator;
            UriListenerRegistry.INSTANCE.removeListener(listener);
            FileIoUtils.closeQuietly(binderConnection);
            binderConnection = null;
        } else {
            LOG.getClass();
        }

        started = false;
    }
}
