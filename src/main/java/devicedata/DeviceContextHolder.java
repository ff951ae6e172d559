/*
 * Holds one DeviceInfo built from the given context, used for cellular data.
 */
package devicedata;

import android.content.Context;

import app.device2.DeviceInfo;

public class DeviceContextHolder {

    public final DeviceInfo helper;

    public DeviceContextHolder(Context context) {
        this.helper = new DeviceInfo(context);
    }
}
