/*
 * Protobuf enum of client types; getValue returns each constant's fixed wire number, 1 or 2.
 */
package com.peltara.mtp.device;

import com.squareup.wire.ProtoEnum;

public enum ClientType implements ProtoEnum {

    L4W(1),
    ESDK(2);

    private final int value;

    ClientType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
