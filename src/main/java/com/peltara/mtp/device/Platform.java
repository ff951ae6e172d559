/*
 * Protobuf enum of device platforms numbered 1 to 3, with UNKNOWN encoded as its own value 3.
 */
package com.peltara.mtp.device;

import com.squareup.wire.ProtoEnum;

public enum Platform implements ProtoEnum {

    IOS(1),
    ANDROID(2),
    UNKNOWN(3);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
