/*
 * Ties a data subscription for the "firmware" scheme to the shared FirmwareScheme listener and
 * FirmwareSchemeRegistry source.
 */
package firmware;

import app.newsroom2.DataSubscription;
import app.newsroom2.NewsroomChangeListener;
import app.newsroom2.UriMapSource;
import app.collect.Reducer;

import java.util.Collection;

public final class FirmwareSource<P> extends DataSubscription<FileRecord, P> {

    /**
     * The reducer turns the collected records into the subscriber's result, for example a
     * FilesystemsManifest.
     */
    public FirmwareSource(Reducer<Collection<FileRecord>, P> map) {
        super(map);
    }

    @Override
    public NewsroomChangeListener createChangeListener() {
        return FirmwareScheme.INSTANCE;
    }

    @Override
    public String getScheme() {
        return "firmware";
    }

    @Override
    public UriMapSource<FileRecord> createUriSource() {
        return FirmwareSchemeRegistry.INSTANCE;
    }
}
