/*
 * Checks whether SELinux is enforcing on a background thread and reports the result through
 * callbacks. Each call to start submits one RootCheckTask to the executor. The task reads the
 * first line of a system file and reports true only when that line begins with "1". Task and
 * detector share a CrossProcessLock used as a plain holder: its channel field holds a logger, its
 * lock field holds the callbacks, and the task synchronizes on it while reporting.
 */
package root.detection2;

import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.device2.CharsetConstants;
import app.device2.IoUtils;
import app.device2.NamedThreadFactory;

import app.hashes.RootDetectionCallbacks;
import app.hashes.RootDetectionMonitor;

import filesystem.MountStreamOpener;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class RootDetector implements RootDetectionMonitor {
    public static final Logger LOG = LoggerFactory.getLogger(RootDetector.class.getName());
    public static final String TAG = RootDetector.class.getName();
    /**
     * File path read by the check, kept as a char array and turned into a String inside run.
     */
    public static final char[] SELINUX_PATH = {'/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 'e', 'n', 'f', 'o', 'r', 'c', 'e'};
    public final ExecutorService executor;
    public final CrossProcessLock state;

    public RootDetector() {
        // The single-thread executor runs queued checks one at a time, in submission order, on a
        // thread named after this class.
        ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));
        RootDetectionCallbacks callbacks = new RootDetectionCallbacks();
        CrossProcessLock reporter = new CrossProcessLock();
        // the shared holder carries the logger and the callbacks of the SELinux check
        reporter.channel = LoggerFactory.getLogger(CrossProcessLock.class.getName());
        reporter.lock = callbacks;
        this.executor = service;
        this.state = reporter;
    }

    public static final class RootCheckTask implements Runnable {
        public final CrossProcessLock reporter;
        public final MountStreamOpener state;

        public RootCheckTask(CrossProcessLock selinuxStateReporter, MountStreamOpener selinuxSecurityState) {
            this.reporter = selinuxStateReporter;
            this.state = selinuxSecurityState;
        }

        @Override // java.lang.Runnable
        public void run() {
            // Starts as not compromised, so a missing or unreadable file reports true; only a file
            // that can be read decides the result.
            boolean notCompromised = true;
            File selinuxFile = new File(new String(RootDetector.SELINUX_PATH));
            CrossProcessLock securityStateReporter = this.reporter;
            if (selinuxFile.exists() && selinuxFile.canRead()) {
                BufferedReader contentReader = null;
                try {
                    // The file is opened through the injected opener rather than directly, and it
                    // is decoded as UTF-8.
                    contentReader = new BufferedReader(new InputStreamReader(this.state.openFile(selinuxFile), CharsetConstants.utf8));
                    String content = contentReader.readLine();
                    // SELinux is enforcing when the file starts with "1"
                    notCompromised = content != null && content.trim().startsWith("1");
                } catch (IOException e) {
                    // A read failure is logged and counts as compromised, so false is reported.
                    RootDetector.LOG.warn("[root-detection] exception while reading file: " + selinuxFile.getName(), e);
                    notCompromised = false;
                } finally {
                    IoUtils.closeQuietly(contentReader);
                }
                if (!notCompromised) {
                    RootDetector.LOG.info("[root-detection] selinux compromise detected");
                }
            }
            // Builds a new listener from the callbacks and reports while holding the holder's
            // monitor, which serialises the report with any other code that locks the same holder.
            synchronized (securityStateReporter) {
                ((RootDetectionCallbacks) securityStateReporter.lock).createListener().onResult(notCompromised);
            }
        }
    }

    @Override // app.hashes.RootDetectionMonitor
    public void start() {
        MountStreamOpener selinuxChecker = new MountStreamOpener();
        CrossProcessLock callback = this.state;
        // Each call creates a new opener and queues a new task, so repeated calls run the check
        // again.
        this.executor.submit(new RootCheckTask(callback, selinuxChecker));
    }

    /**
     * Does nothing; tasks already submitted still run.
     */
    @Override // app.hashes.RootDetectionMonitor
    public void stop() {
    }
}
