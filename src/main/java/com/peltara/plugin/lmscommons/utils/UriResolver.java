package com.peltara.plugin.lmscommons.utils;

import android.app.Application;

import app.assets.AbstractAsset;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.device2.SdkVersion;
import app.resources.AppUtils;
import app.scan9.AppResources;
import app.sms.SmsUriHandler;
import com.android.billingclient.api.v_2;
import com.peltara.appssecurity.security.SecurityScanner;
import com.peltara.shaded.slf4j.Logger;

public final class UriResolver extends AppResources {
    public static final Logger LOG = LoggerFactory.getLogger(UriResolver.class.getName());
    private static final String SMS_URI_SCHEME = "sms://";

    public UriResolver(Application application, SdkVersion config) {
        super(application, config);
    }

    @Override
    public AbstractAsset openResource(String uri) {
        AbstractAsset asset = null;
        try {
            if (AppUtils.isThreatUri(uri)) {
                asset = SecurityScanner.getInstance().findThreat(AppUtils.stripScheme(uri));
            } else if (AppUtils.isPackageUri(uri)) {
                asset = getPackageInfo(AppUtils.stripScheme(uri));
            } else if (uri != null && uri.startsWith(UriResolver.SMS_URI_SCHEME)) {
                asset = new SmsUriHandler(uri, new v_2(null, null, 3));
            } else {
                LOG.error("Invalid URI " + uri);
            }
        } catch (Exception ex) {
            LOG.warn("For " + uri + ", " + ex);
        }

        return asset;
    }

    /**
     * An empty nested type, made by UriResolverTokenFactory.
     */
    public static final class UriResolverToken {
    }
}
