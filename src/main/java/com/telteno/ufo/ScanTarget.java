package com.telteno.ufo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An infection found by a scan: the scanned file or installed package and the detection given to
 * it. It is stored in the infections table, passed to scan status callbacks and sent with the
 * "com.telteno.action.infection" broadcast.
 */
public final class ScanTarget implements Parcelable {
    public final String path;
    public final String packageName;
    public final boolean isPackage;
    /**
     * Detection name, for example "Trojan:Android/Generic.0123456789!Online".
     */
    public String infectionName;
    /**
     * 1 malware, 2 potentially unwanted, 3 malicious URL, 4 potentially malicious URL.
     */
    public int infectionType;
    /**
     * Row id in the infections table, set once the infection is stored.
     */
    public long rowId = -1L;

    public ScanTarget(String path, String packageName, boolean isPackage) {
        this.path = path;
        this.packageName = packageName;
        this.isPackage = isPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(packageName);
        dest.writeInt(isPackage ? 1 : 0);
        dest.writeString(infectionName);
        dest.writeInt(infectionType);
        dest.writeLong(rowId);
    }

    public static final Parcelable.Creator<ScanTarget> CREATOR = new Parcelable.Creator<ScanTarget>() {
        @Override
        public ScanTarget createFromParcel(Parcel source) {
            ScanTarget target = new ScanTarget(source.readString(), source.readString(), source.readInt() != 0);
            target.infectionName = source.readString();
            target.infectionType = source.readInt();
            target.rowId = source.readLong();
            return target;
        }

        @Override
        public ScanTarget[] newArray(int size) {
            return new ScanTarget[size];
        }
    };
}
