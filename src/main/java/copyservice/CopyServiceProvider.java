package copyservice;

import app.device2.DeviceInfo;
import app.device2.LabelProvider;

/**
 * Component interface giving the categorization client the device's part of each query: the
 * label that names the device (the shortened guid hash) and the device information.
 */
public interface CopyServiceProvider {
    LabelProvider getLabelProvider();

    DeviceInfo getDeviceInfo();
}
