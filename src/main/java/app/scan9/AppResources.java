package app.scan9;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.compose.ui.text.android.r_2;

import com.android.billingclient.api.v_2;
import com.peltara.appssecurity.security.SecurityScanner;
import com.peltara.shaded.slf4j.Logger;

import appcore.CopyServiceProvider;
import app.resources.AppUtils;
import app.assets.AbstractAsset;
import app.device2.SdkVersion;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan5.ThreatPackageInfo;
import sms.SmsUriHandler;

import java.io.IOException;

/**
 * Looks up assets by URI.
 */
public class AppResources {

    public static final Logger log = LoggerFactory.getLogger(AppResources.class.getName());

    /**
     * Null until the first getInstance call creates it; later calls return the same object.
     */
    public static AppResources instance = null;
    public final Context context;
    public final SdkVersion helper;

    public AppResources(Application application, SdkVersion helper) {
        this.context = application;
        this.helper = helper;
    }

    /**
     * Synchronized so two threads making the first call cannot build two instances; the
     * Application comes from the CopyServiceProvider registered in ServiceLocator.
     */
    public static synchronized AppResources getInstance() {
        if (instance == null) {
            instance = new AppResources(
                    ServiceLocator.get(CopyServiceProvider.class).application(), new SdkVersion());
        }
        return instance;
    }

    /**
     * @param pkgUri package name, without the URI scheme
     */
    public final ThreatPackageInfo getPackageInfo(String pkgUri) throws PackageManager.NameNotFoundException {
        PackageInfo pinfo;
        PackageManager pm = context.getPackageManager();

        // Asks for permissions and signatures first; any exception leads to a retry with
        // permissions only, and a NameNotFoundException from that retry reaches the caller.
        try {
            pinfo = pm.getPackageInfo(
                    pkgUri,
                    PackageManager.GET_PERMISSIONS |
                            PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            // Retry without signatures
            pinfo = pm.getPackageInfo(
                    pkgUri,
                            PackageManager.GET_PERMISSIONS);
        }

        return new ThreatPackageInfo(pinfo, context.getPackageManager());
    }

    public final ApplicationInfo getApplicationInfo2() {
        // Always queries this app's own package and returns null when the lookup fails; only a
        // RuntimeException is logged.
        String pkgUri = context.getPackageName();
        try {
            // On API 33 and later the flags argument comes from r_2.a(); older releases use the
            // int overload with 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return context.getPackageManager().getApplicationInfo(
                        pkgUri, r_2.a());
            }
            return context.getPackageManager().getApplicationInfo(pkgUri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not found; return null
        } catch (RuntimeException e) {
            // Binder failures surface as RuntimeExceptions; return null
            log.warn("Package manager failure");
        }

        return null;
    }

    /**
     * Obtains the asset for the supplied file, package or SMS URI, or null if none is found.
     */
    public AbstractAsset openResource(String uri) {
        // Stays null unless a branch assigns it, so an unmatched URI or any caught exception
        // yields null.
        AbstractAsset result = null;
        try {
            if (AppUtils.isFileUri(uri)) {
                result = SecurityScanner.getInstance().findThreat(AppUtils.stripScheme(uri));
            } else if (AppUtils.isPackageUri(uri)) {
                // Goes through the shared instance rather than this object, so the lookup uses the
                // singleton's context.
                result = getInstance().getPackageInfo(AppUtils.stripScheme(uri));

            } else if(uri != null && uri.startsWith("sms://")) {
                result = new SmsUriHandler(uri, new v_2(null, null, 3));

            } else {
                log.error("Invalid URI: {}", AppUtils.toPackageUri(uri));
            }
        } catch (IOException e) {
            // A removed file surfaces as an IOException and is logged as a warning; any other
            // failure, including a NameNotFoundException for a package URI, is logged as an error.
            log.warn("Attempting to get resource that was removed from the device URI: {}, {}",
                    AppUtils.toPackageUri(uri), e);
        } catch (Exception e) {
            log.error("Couldn't get resource for URI: {}, {}",
                    AppUtils.toPackageUri(uri), e);
        }
        return result;
    }
}
