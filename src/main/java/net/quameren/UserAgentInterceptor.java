/*
 * Adds a User-Agent header to each outgoing request, plus a Device-EP header when a device id is
 * available. The User-Agent joins the rest client's name and version, the Android release, and
 * this app's package name and version name. The client config and the device id provider come from
 * the ServiceLocator once, in the constructor, while the header values are read on every request.
 */
package net.quameren;

import android.content.Context;
import android.os.Build;

import com.peltara.restclient.RestClientComponent;
import com.peltara.restclient.UserAgentInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

import app.device2.DeviceInfo;
import app.device2.ValueProvider;
import app.di.components.ServiceLocator;
import services.CopyServiceProvider;

public final class UserAgentInterceptor implements Interceptor {
    public final UserAgentInfo restClientConfig;
    public final DeviceInfo appInfo;
    public final ValueProvider deviceIdProvider;

    public UserAgentInterceptor(Context context) {
        this.restClientConfig = ServiceLocator.get(RestClientComponent.class).getUserAgentConfig();
        this.deviceIdProvider = ServiceLocator.get(CopyServiceProvider.class).getDeviceIdProvider();
        this.appInfo = new DeviceInfo(context);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Starts from the incoming request, so its method, body and existing headers carry
        // through.
        Request.Builder builder = chain.request().newBuilder();
        Object[] objArr = new Object[5];
        UserAgentInfo userAgentInfo = this.restClientConfig;
        objArr[0] = userAgentInfo.getName();
        objArr[1] = userAgentInfo.getVersion();
        DeviceInfo deviceInfo = this.appInfo;
        objArr[2] = Build.VERSION.RELEASE;
        objArr[3] = deviceInfo.context.getPackageName();
        objArr[4] = deviceInfo.getAppVersionName();
        // For example, name Client, version 2.1, Android 13, package com.example.app and version
        // 5.0 give "Client/2.1 Android/13 com.example.app/5.0". addHeader appends, so any
        // User-Agent already present stays alongside this one.
        builder.addHeader("User-Agent", String.format("%1$s/%2$s Android/%3$s %4$s/%5$s", objArr));
        // Read on every request, so a changed device id shows up on the next call.
        String value = this.deviceIdProvider.getValue();
        // isEmpty treats null and "" alike, and neither sends the header. A 40-character id
        // becomes substring(24), which is its final 16 characters.
        if (!StringUtils.isEmpty(value)) {
            // Only the last 16 characters of the device id are sent
            builder.addHeader("Device-EP", value.substring(value.length() - 16));
        }
        return chain.proceed(builder.build());
    }
}
