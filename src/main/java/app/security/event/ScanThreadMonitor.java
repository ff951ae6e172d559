/*
 * Reports whether the shared scanner's scan thread exists and is still alive; the stored
 * FeatureGroup plays no part in that static check.
 */
package app.security.event;

import com.peltara.appssecurity.security.SecurityScanner;
import app.scan5.AppScanner;
import features.FeatureGroup;

public final class ScanThreadMonitor {
	public final FeatureGroup scanner;

	public ScanThreadMonitor(FeatureGroup scanner) {
		this.scanner = scanner;
	}

	public static boolean isScanRunning() {
		AppScanner scanner = SecurityScanner.getInstance();
		boolean running;

		// read the scan thread under the scanner's lock
		synchronized (scanner) {
			final Thread scanThread = scanner.scanThread;
			if (scanThread != null && scanThread.isAlive()) {
				running = true;
			} else {
				running = false;
			}
		}

		return running;
	}
}
