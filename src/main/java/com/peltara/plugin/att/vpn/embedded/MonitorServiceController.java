/*
 * Binder stub that forwards remote calls to the MonitorService held in its public monitorService
 * field, which has to be set before any call arrives. Both start methods return early while the
 * service's PCP thread is alive. connectUrlListener also binds a UrlListenerServiceConnection to
 * the given component and hands it to the service before starting the VPN.
 */
package com.peltara.plugin.att.vpn.embedded;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.RemoteException;

import com.peltara.net.IMonitorServiceController;
import com.peltara.net.NetworkErrorListenerLocator;
import com.peltara.net.UrlListenerServiceConnection;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class MonitorServiceController extends IMonitorServiceController.Stub {

    public static final Logger LOG;
    public MonitorService monitorService;

    static {
        int ignored = LoggerFactory.INIT;
        // Logs under MonitorService's class name rather than this class's.
        LOG = LoggerFactory.getLogger(MonitorService.class.getName());
    }

    @Override
    public final void connectUrlListener(String[] proxyList, String[] appsToExclude, ComponentName urlListenerServiceName) {
        LOG.info("SnVpn In connectUrlListener");
        if (this.monitorService.isPcpThreadAlive()) {
            LOG.info("SnVpn Connecting to a service that's already proxying traffic.");
            return;
        }
        UrlListenerServiceConnection connection = new UrlListenerServiceConnection(this.monitorService.getApplicationContext(), NetworkErrorListenerLocator.get());
        
        
        try {
            connection.bindService(urlListenerServiceName);
        } catch (SecurityException e) {
            LOG.error("SnVpn SecurityException: couldn't bind to UrlListenerService Intent");
        }
        this.monitorService.setUrlListenerServiceConnection(connection);
        this.monitorService.startVpn(appsToExclude);
    }

    @Override
    public final void disconnectAndStopMonitorService() {
        LOG.error("SnVpn In disconnectAndStopMonitorService");
        this.monitorService.unbind();
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 0x00ffffff is IBinder.LAST_CALL_TRANSACTION, used to signal a VPN revoke
        if (code == 16777215) {
            this.monitorService.onRevoke();
            // This code is handled without reading data or writing reply; every other code goes to
            // the generated stub's dispatch.
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public final void startTransparentProxyOnly(String[] proxyList, String[] appsToExclude) {
        LOG.info("SnVpn In startTransparentProxyOnly");
        if (this.monitorService.isPcpThreadAlive()) {
            LOG.info("SnVpn Starting proxy service that's already started.");
            return;
        }
        // Unlike connectUrlListener, this method binds and stores no listener connection.
        this.monitorService.startVpn(appsToExclude);
    }
}
