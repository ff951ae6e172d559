/*
 * Opens a fixed device security web page in whatever app handles ACTION_VIEW, starting it from the
 * held Activity; the logger serves only the error branch.
 */
package settings.nav;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peltara.shaded.slf4j.Logger;

import org.apache.commons.lang3.StringUtils;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ExternalUrlNavigator {
    public final Logger logger;

    public final Activity activity;

    public ExternalUrlNavigator(Activity activity) {
        this.logger = LoggerFactory.getLogger(ExternalUrlNavigator.class.getName());
        this.activity = activity;
    }

    public final void openDeviceSecurityPage() {
        final String DEVICE_SECURITY_URL = "https://get.security-vendor.example/devicesecurity";
        if (!StringUtils.isEmpty(DEVICE_SECURITY_URL)) {
            final Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(DEVICE_SECURITY_URL)
            );
            // Because the start comes from an Activity, no new-task flag is needed; if no app
            // handles the link, ActivityNotFoundException reaches the caller.
            activity.startActivity(intent);
        } else {
            logger.error("ExternalUrlNavigator.navigateToUrl found bad url='" + DEVICE_SECURITY_URL + "'");
        }
    }
}
