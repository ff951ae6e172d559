/*
 * Pairs an Android Context with a DeviceInfo built from that same context.
 */
package devicedata;

import android.content.Context;

import app.device2.DeviceInfo;

public class ContextWithHelper {

    public final Context context;
    public final DeviceInfo helper;

    public ContextWithHelper(Context context) {
        this.helper = new DeviceInfo(context);
        this.context = context;
    }

}
