/*
 * Component interface that adds a ManifestRootDetectionTaskExecutor getter to ApplicationProvider.
 */
package root.detection;

import app.config2.ApplicationProvider;

import com.peltara.rootdetectionfeature.internal.ManifestRootDetectionTaskExecutor;

public interface RootDetectionComponent extends ApplicationProvider {
    ManifestRootDetectionTaskExecutor getTaskExecutor();
}
