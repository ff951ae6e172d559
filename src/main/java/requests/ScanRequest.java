package requests;

import app.scan4.BaseScanTask;

/**
 * A reputation check of one URL (task type 11), run by the URL scanner.
 */
public final class ScanRequest extends BaseScanTask {
    public final String url;
    public boolean done = false;

    public ScanRequest(long id, String url) {
        super(id, url, false, false, null);
        this.url = url;
        setProgress(1);
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void cancel() {
        this.state = TaskState.CANCELLED;
    }

    /**
     * The URL once, then null.
     */
    @Override
    public synchronized ScanResult2 nextResult() {
        if (done) {
            return null;
        }
        done = true;
        ScanResult2 result = new ScanResult2();
        result.path = url;
        return result;
    }

    @Override
    public boolean scan() {
        return true;
    }
}
