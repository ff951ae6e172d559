/*
 * Produces the header text for log output by filling a string resource with nine device and app
 * values. getHeader reads the identity, carrier and device id stores on each call, so the header
 * shows their current values rather than those at construction.
 */
package app.di.providers;

import android.content.Context;
import android.os.Build;

import com.att.mobilesecurity.R;
import com.peltara.logmanagercore.LogHeaderInformation;
import app.device2.DeviceInfo;
import app.deviceguid.DeviceGuidStorage;
import app.registration2.PreferenceStore;

public final class LogHeaderFormatter implements LogHeaderInformation {
    public final DeviceInfo buildInfo;
    public final Context context;
    public final DeviceGuidStorage identityProvider;
    public final PreferenceStore sessionInfo;

    public LogHeaderFormatter(Context context, DeviceInfo deviceInfo, DeviceGuidStorage deviceGuidStorage, PreferenceStore preferenceStore) {
        this.context = context;
        this.identityProvider = deviceGuidStorage;
        this.buildInfo = deviceInfo;
        this.sessionInfo = preferenceStore;
    }

    @Override
    public final String getHeader() {
        // Android's getString formats these as positional arguments, so the array order must match
        // the placeholders in the resource; swapping two entries swaps them in the text.
        Object[] objArr = new Object[9];
        objArr[0] = this.identityProvider.getDeviceGuid();
        // Slots 1, 3 and 4 hold fixed literals; the rest come from the injected stores and the
        // android.os.Build fields.
        objArr[1] = "7.6.1-b8be8cb";
        objArr[2] = this.buildInfo.getCarrierName();
        objArr[3] = "com.example.app";
        objArr[4] = "release";
        objArr[5] = Build.VERSION.RELEASE;
        objArr[6] = this.sessionInfo.getDeviceId();
        objArr[7] = Build.MODEL;
        objArr[8] = Build.MANUFACTURER;
        return this.context.getString(R.string.log_header_format_title, objArr);
    }
}
