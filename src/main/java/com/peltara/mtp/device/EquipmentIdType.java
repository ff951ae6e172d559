/*
 * Protobuf enum of kinds of device identifier, each tied by getValue to a fixed wire number from 1
 * to 17.
 */
package com.peltara.mtp.device;

import com.squareup.wire.ProtoEnum;

public enum EquipmentIdType implements ProtoEnum {

    /**
     * The numbers, not the names, are what gets encoded, so existing numbers must not change.
     */
    IMEI(1),
    ANDROID_ID_MD5(2),
    MDM_ID(3),
    IOS_DEVICE_DETAILS(4),
    IOS_UDID_MD5(5),
    ANDROID_SERIAL_NUMBER_SHA2(6),
    MAC_ADDRESS_SHA2(7),
    IMEI_SHA2(8),
    ACE_DEVICE_UDID_SHA2(9),
    AAD_DEVICE_GUID_SHA2(10),
    MAAS360_CSN(11),
    ANDROID_ID_SHA256(12),
    IOS_UDID_SHA256(13),
    IOS_UDID(14),
    GSERVICES_ID(15),
    MDM_CORRELATION_ID(16),
    L4W_FINGERPRINT(17);

    private final int value;

    EquipmentIdType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
