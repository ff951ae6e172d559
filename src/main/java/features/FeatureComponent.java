package features;

import app.config2.ApplicationProvider;
import app.marker3.ScanMarker;
import results.ResultMarker;
import scanning.api.DetectionMarker;

/**
 * Extends ApplicationProvider so that one component also exposes the detection, scan and result
 * markers.
 */
public interface FeatureComponent extends ApplicationProvider {
    DetectionMarker getDetectionMarker();
    ScanMarker getScanMarker();
    ResultMarker getResultMarker();
}
