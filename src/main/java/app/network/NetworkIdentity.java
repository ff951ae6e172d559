/*
 * An immutable pair of network type and name that can travel through a Parcel and be used as a
 * hash key. Equality and hashing use both fields and accept a null name. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package app.network;

import android.os.Parcel;
import android.os.Parcelable;

public final class NetworkIdentity implements Parcelable {
    public static final Parcelable.Creator<NetworkIdentity> CREATOR = new Parcelable.Creator<NetworkIdentity>() {
        @Override
        public NetworkIdentity createFromParcel(Parcel parcel) {
            return new NetworkIdentity(parcel);
        }

        @Override
        public NetworkIdentity[] newArray(int i) {
            return new NetworkIdentity[i];
        }
    };
    /**
     * Shared placeholder; because equality compares values, it equals any identity built with the
     * same type and an empty name.
     */
    public static final NetworkIdentity UNKNOWN = new NetworkIdentity(8, "");
    public final String networkName;
    public final int networkType;

    public NetworkIdentity(int i, String str) {
        this.networkType = i;
        this.networkName = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkIdentity)) {
            return false;
        }
        NetworkIdentity networkIdentity = (NetworkIdentity) obj;
        if (this.networkType != networkIdentity.networkType) {
            return false;
        }
        String str = this.networkName;
        String str2 = networkIdentity.networkName;
        // Two null names count as equal, but a null name and an empty name do not.
        return str == null ? str2 == null : str.equals(str2);
    }

    @Override
    public int hashCode() {
        // Example: type 1 with a null name hashes to 31. Equal identities always hash alike
        // because both compared fields feed the sum.
        int i = this.networkType * 31;
        String str = this.networkName;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("NetworkIdentity{mNetworkName='").append(this.networkName).append("', mNetworkType=").append(this.networkType).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int is written before the string, which is the order the Parcel constructor reads
        // them back in. Changing one without the other corrupts unparcelled identities.
        parcel.writeInt(this.networkType);
        parcel.writeString(this.networkName);
    }

    public NetworkIdentity(Parcel parcel) {
        this.networkType = parcel.readInt();
        this.networkName = parcel.readString();
    }
}
