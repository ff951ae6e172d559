/*
 * Carries a profile's name, gateway and version as a Parcelable. writeToParcel writes name,
 * gateway and version, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.att.vpnsdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class VpnProfileParcel implements Parcelable {
    public String gateway;
    public String name;
    public int version;
    public static final Parcelable.Creator<VpnProfileParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel sourceIn) {
            VpnProfileParcel accessItem = new VpnProfileParcel(0);
            accessItem.name = sourceIn.readString();
            accessItem.gateway = sourceIn.readString();
            accessItem.version = sourceIn.readInt();
            return accessItem;
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new VpnProfileParcel[size];
        }
    };

    public VpnProfileParcel() {
    }

    /**
     * The argument is ignored; CREATOR uses this constructor to get an empty instance.
     */
    public VpnProfileParcel(int i) {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.gateway);
        out.writeInt(this.version);
    }
}
