/*
 * Callable with two jobs, picked by constructor. Kind 0 passes a WLAN address, an LTE address and
 * an IP version to setVpnDeconflictionValues on a LuciInterfaceImpl's Luci and returns null. Kind
 * 1 converts a HiyaPhoneNumber with PhoneNumberMapper and passes it, with an int category and a
 * String source, to an object reached through HiyaServiceImpl's hiyaNetworkSdk. That path returns
 * a70.m_2.a.
 */
package com.peltara.net;

import com.quavidex.client.companion.data.PhoneNumber;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

import app.hiya.HiyaServiceImpl;
import mapper.PhoneNumberMapper;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import app.blocklist.p;

public final class VpnDeconflictionTask implements Callable {

    public final int kind;

    public final Object object;

    public final Serializable owner;

    public final Serializable payload;

    public final int serialNumber;

    public VpnDeconflictionTask(LuciInterfaceImpl object, InetSocketAddress owner, InetSocketAddress payload, int serialNumber) {
        this.kind = 0;
        this.object = object;
        this.owner = owner;
        this.payload = payload;
        this.serialNumber = serialNumber;
    }

    /**
     * In this constructor the int argument goes to serialNumber and the String argument to
     * payload, crossing the parameter names. The default branch of call reads them back as
     * category and source.
     */
    public VpnDeconflictionTask(HiyaServiceImpl object, HiyaPhoneNumber owner, int payload, String serialNumber) {
        this.kind = 1;
        this.object = object;
        this.owner = owner;
        this.serialNumber = payload;
        this.payload = serialNumber;
    }

    @Override
    public Object call() throws LuciException {
        switch(this.kind) {
            case 0:
                // For kind 0, owner and payload hold the WLAN and LTE addresses, and serialNumber
                // holds the IP version.
                InetSocketAddress wlanInterface = (InetSocketAddress)this.owner;
                InetSocketAddress lteInterface = (InetSocketAddress)this.payload;
                int ipVersion = this.serialNumber;
                LuciInterfaceImpl instance = (LuciInterfaceImpl)this.object;
                instance.getLuci().setVpnDeconflictionValues(wlanInterface, lteInterface, ipVersion);
                return null;
            default:
                HiyaPhoneNumber phoneNumber = (HiyaPhoneNumber)this.owner;
                int category = this.serialNumber;
                String source = (String)this.payload;
                HiyaServiceImpl instance2 = (HiyaServiceImpl)this.object;
                ng.a_2 sdk = instance2.hiyaNetworkSdk.get();
                PhoneNumber number = PhoneNumberMapper.toPhoneNumber(phoneNumber);
                ((p) sdk.b.s.getValue()).b(number, category, source);
        }
        return a70.m_2.a;
    }
}
