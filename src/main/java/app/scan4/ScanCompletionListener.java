/*
 * Media-scanner callback that counts down the shared latch on each completed scan so a waiting
 * thread can resume; scanner.rootDir must be set.
 */
package app.scan4;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public CountDownLatch latch;
    public FileScanner scanner;

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        this.scanner.rootDir.getAbsolutePath();
        this.latch.countDown();
    }
}
