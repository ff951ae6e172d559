/*
 * Opens /proc/mounts, or any file, as a byte stream or a character reader. A feature flag picks
 * the implementation: the descriptor-based SafeFileInputStream and SafeFileReader when it is on,
 * and the standard java.io classes when it is off. The flag object is fetched once in the
 * constructor, but isEnabled is asked again on every open call.
 */
package filesystem;

import app.di.components.ServiceLocator;

import feature.flags.FeatureFlag;
import feature.flags.FeatureFlagProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class MountStreamOpener {
    public final FeatureFlag featureToggle;

    public MountStreamOpener() {
        // The component lookup runs at construction, so the service locator must be able to supply
        // a FeatureFlagProvider before any opener is built.
        FeatureFlagProvider flagsProvider = ServiceLocator.getComponent(FeatureFlagProvider.class);
        this.featureToggle = flagsProvider.getFlag();
    }

    public final InputStream openMounts() throws FileNotFoundException {
        FeatureFlag flag = this.featureToggle;

        boolean isEnabled = flag.isEnabled();
        InputStream streamInt;
        if (isEnabled) {
            File mounts = new File("/proc/mounts");
            streamInt = new SafeFileInputStream(mounts);
        } else {
            FileInputStream streamInput = new FileInputStream("/proc/mounts");
            streamInt = streamInput;
        }
        return streamInt;
    }

    public final InputStream openFile(File file) throws FileNotFoundException {
        if (this.featureToggle.isEnabled()) {
            return new SafeFileInputStream(file);
        } else {
            return new FileInputStream(file);
        }
    }

    public final InputStreamReader openFileReader(File file) throws FileNotFoundException {
        if (this.featureToggle.isEnabled()) {
            return new SafeFileReader(file);
        } else {
            return new FileReader(file);
        }
    }
}
