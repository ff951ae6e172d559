/*
 * Implements AdminCallbacks with five empty lifecycle methods. Its only behavior is getTag, which
 * resolves a string resource through the Application passed to the constructor.
 */
package app.deviceadmin;

import android.app.Application;

import com.att.mobilesecurity.R;

import app.deviceadmin2.AdminCallbacks;

public final class DeviceAdminWarningProvider implements AdminCallbacks {

    public final Application application;

    public DeviceAdminWarningProvider(Application application) {
        this.application = application;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onGrant() {
    }

    @Override
    public String getTag() {
        // The string is resolved on every call, so it follows the application's current resources.
        return application.getString(R.string.device_admin_disable_warning);
    }
}
