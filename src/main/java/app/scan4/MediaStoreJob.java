/*
 * Scan task that copies key-value rows from the scan data source into an in-memory queue of
 * results. scan must run first because it creates and fills the queue. nextResult then polls one
 * entry per call and returns null once the queue is empty.
 */
package app.scan4;

import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.LinkedList;

import app.data.ScanDataSource;
import com.telteno.ufo.contentprovider.ScanDataManager;

public final class MediaStoreJob extends BaseScanTask {

    public ScanDataSource contentSource;

    public LinkedList results;

    public MediaStoreJob(long id, String label, boolean urgent, boolean boot, ArrayList filters) {
        super(id, label, urgent, boot, filters);
    }

    @Override
    public final int getType() {
        return 10;
    }

    @Override
    public final void cancel() {
        this.state = Task2.TaskState.CANCELLED;
    }

    @Override
    public final ScanResult2 nextResult() {
        return (ScanResult2)this.results.poll();
    }

    @Override
    public final boolean scan() {
        MatrixCursor c = ((ScanDataManager) this.contentSource).queryKeyValues();
        // Progress is set to the cursor's row count before any row is read, so it is the total,
        // not a running count.
        this.setProgress(c.getCount());
        this.results = new LinkedList();

        while(c.moveToNext()) {
            ScanResult2 result = new ScanResult2();
            // Column c2 supplies the name and c1 the path; no infection flag is set here.
            result.name = c.getString(c.getColumnIndex( "c2"));
            result.path = c.getString(c.getColumnIndex( "c1"));
            this.results.add(result);
        }

        c.close();
        return true;
    }
}
