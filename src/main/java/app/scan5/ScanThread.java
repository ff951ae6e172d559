/*
 * Runs one AppScanner.runScan on a thread named Scan and logs any Throwable it throws. It then
 * clears the scanner's scanThread under the scanner's monitor, the same one interruptScan uses,
 * and flushes the report settings. When the copy config is enabled it also measures the thread's
 * CPU time over the run.
 */
package app.scan5;

import android.os.Debug;

import app.assets.AssetCheck;
import app.di.components.ServiceLocator;
import app.platform.CopyConfig;
import app.platform.CopyServiceProvider;

import com.peltara.appssecurity.security.ScanMode;
import com.peltara.appssecurity.security.SecurityScanner;
import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

public final class ScanThread extends Thread {
    public final AppScanner scanner;
    public final AssetCheck scanContext;
    public final String threadName;
    public final ScanMode scanScope;

    public ScanThread(SecurityScanner scanner, AssetCheck check, String str, ScanMode scanMode) {
        super("Scan");
        this.scanner = scanner;
        this.scanContext = check;
        this.threadName = str;
        this.scanScope = scanMode;
    }

    @Override
    public final void run() {
        CopyConfig copyConfig = ((CopyServiceProvider) ServiceLocator.get(CopyServiceProvider.class)).getConfig();
        // CPU time is sampled only when enabled; otherwise the start value stays zero and is not
        // read.
        long threadCpuTimeNanos = copyConfig.enabled ? Debug.threadCpuTimeNanos() : 0;
        try {
            this.scanner.runScan(this.scanContext, this.threadName, this.scanScope);
        } catch (Throwable th) {
            AppScanner.logger.error("Scan error", th);
        }
        // Reached even after a failed scan, because the Throwable is caught above.
        synchronized (this.scanner) {
            this.scanner.scanThread = null;
        }
        ((SecuritySettingsProvider) ServiceLocator.get(SecuritySettingsProvider.class)).getReportSettings().flush();
        if (copyConfig.enabled) {
            long threadCpuTimeNanos2 = Debug.threadCpuTimeNanos() - threadCpuTimeNanos;
            Logger logger = AppScanner.logger;
            // Converts CPU time to whole milliseconds; for example, 2,500,000,000 ns gives 2500
            // ms.
            long toMillis = TimeUnit.NANOSECONDS.toMillis(threadCpuTimeNanos2);
            TimeUnit.NANOSECONDS.toSeconds(threadCpuTimeNanos2);
            logger.getClass();
        }
    }
}
