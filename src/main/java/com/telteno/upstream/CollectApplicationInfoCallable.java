package com.telteno.upstream;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the configuration object and hands it to applyConfig.
 */
public final class CollectApplicationInfoCallable implements Callable<Object> {
    // Members //////////////////////////////////////////////////////////////////////////////////////
    public final UpstreamSink  upstream;
    public final Context       context;
    public final UpstreamConfig config;


    // Public interface /////////////////////////////////////////////////////////////////////////////
    public CollectApplicationInfoCallable(UpstreamImplementation upstream, Context context, UpstreamConfig config) {
        this.upstream = upstream;
        this.context = context;
        // Keep a private copy of the configuration
        final UpstreamConfig copy = new UpstreamConfig();
        copy.source = config.source;
        copy.tenantId = config.tenantId;
        copy.language = config.language;
        copy.brandKey = config.brandKey;
        copy.baseTenantId = config.baseTenantId;
        // Fields are copied one by one. A field added to UpstreamConfig must also be copied here,
        // or call() sees it as null.
        this.config = copy;
    }


    /**
     * Collects module specific data to be included in every data send operation.
     * @param info     The application context; may be null.
     * @param language The language to report.
     * @return The module specific information in a JSONObject wrapper.
     */
    public static JSONObject collectApplicationInfo(Context info, String language) throws JSONException {
        final JSONObject result = new JSONObject();
        // With a null context, only "language" is reported.
        if (info != null) {
            // Collect application related data JSONObject package
            final String packageNameStr = info.getPackageName();
            final PackageManager manager = info.getPackageManager();
            try {
                // Flags 0 are enough because only versionName and applicationInfo are read. A null
                // versionName removes the "version" key, as org.json put does with null values.
                final PackageInfo packageInfo = manager.getPackageInfo(packageNameStr, 0);
                result.put("name", info.getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
                result.put("version", packageInfo.versionName);
                result.put("package_name", packageNameStr);
            } catch (PackageManager.NameNotFoundException e) {
                UpstreamLog.logError(TAG, e.toString());
                UpstreamLog.logError(TAG, Log.getStackTraceString(e));
            }
        }
        result.put("language", language);
        return result;
    }

    /**
     * Builds the configuration data and applies it to the upstream implementation.
     * @return null.
     * @throws Exception Declared by the Callable interface.
     */
    @Override
    public Object call() throws Exception {
        String source = config.source;
        String tenantId = config.tenantId;
        String language = config.language;
        String brandKey = config.brandKey;
        String baseTenantId = config.baseTenantId;

        try {
            // Application specific data
            JSONObject configData = new JSONObject();
            configData.put("source", source);
            // The format tag is fixed and does not depend on the configuration.
            configData.put("format", "base-v2-client");
            configData.put("tenant_id", tenantId);
            configData.put("base_tenant_id", baseTenantId);
            configData.put("brand_key", brandKey);
            configData.put("application", collectApplicationInfo(context, language));
            // The cast holds because the constructor only accepts an UpstreamImplementation, even
            // though the field is typed as UpstreamSink.
            final UpstreamImplementation upstream = (UpstreamImplementation)this.upstream;
            // A JSON error while building configData skips this call entirely, so no partial
            // configuration is applied.
            upstream.applyConfig(configData);
        } catch (JSONException e) {
            // Unexpected JSON encoding error
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    private static final String TAG = "Upstream.CollectApplicationInfoCallable";
}
