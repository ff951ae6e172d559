/*
 * Computes checksums for an installed package through ChecksumCalculator. It uses the Application
 * from ServiceLocator and the calculator's trusted-installer list, or an empty list when that list
 * is null. getSignatures blocks until the calculation finishes and returns null when the package
 * is unknown or an argument is rejected. getChecksum scans that result and keeps one entry's
 * value. The outer class only holds the shared logger.
 */
package app.device2;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.play_billing.u1_2;
import com.peltara.shaded.slf4j.Logger;

import app.checksum.Checksum;
import app.checksum.ChecksumCalculator;
import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.util.iter.ArrayIterator;
import app.util.iter.EmptyList;

import java.util.List;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

/**
 * Class providing checksums of installed packages.
 */
public final class PackageChecksum {
    public static final Logger logger;

    public static final class Signatures {
        @SneakyThrows
        public static Checksum[] getSignatures(String packageName, boolean includeCertificate) {
            try {
                Application application = ServiceLocator.get(ApplicationProvider.class).application();
                List list = ChecksumCalculator.trustedInstallers;
                // Each call creates a new single-thread executor and waits on the result with
                // get(). SneakyThrows lets checked exceptions thrown by get() propagate without
                // being declared.
                return (Checksum[]) ChecksumCalculator.getChecksums(application, packageName, includeCertificate,
                        list == null ? EmptyList.instance : list, Executors.newSingleThreadExecutor()).get();
            } catch (IllegalArgumentException e) {
                logger.error("IllegalArgumentException while calculating checksum for package: " + packageName);
            } catch (PackageManager.NameNotFoundException e) {
                logger.error(packageName + " NameNotFoundException ");
            }
            return null;
        }

        public static byte[] getChecksum(String packageName) {
            byte[] checksum = null;
            // A null package name, or a null result from getSignatures, gives null. Null is also
            // the result when no entry matches.
            if (packageName != null) {
                Checksum[] signatures = getSignatures(packageName, false);
                if (signatures != null) {
                    // keeps the last checksum of type 4 that has no installer
                    ArrayIterator iterator = u1_2.r(signatures);
                    while (iterator.hasNext()) {
                        Checksum entry = (Checksum) iterator.next();
                        if (entry.type == 4 && entry.installer == null) {
                            checksum = entry.value;
                        }
                    }
                }
            }
            return checksum;
        }
    }

    static {
        logger = LoggerFactory.getLogger(PackageChecksum.class.getName());
    }
}
