/*
 * Holds one DeviceInfo that DeviceInfoReporter reads for the Software message.
 */
package devicedata;

import android.content.Context;

import app.device2.DeviceInfo;

public class SoftwareCollector {
    public final DeviceInfo helper;

    public SoftwareCollector(Context context) {
        this.helper  = new DeviceInfo(context);
    }
}
