/*
 * Parcelable value object for one scream command: who started it, a maximum duration, a sound id,
 * a command id and a device scream GUID. The parcel constructor and writeToParcel must handle the
 * five fields in the same order. equals and hashCode use the same five fields, with the initiator
 * compared through its id string.
 */
package com.peltara.plugin.scream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ScreamCommand implements Parcelable {

    public static final Creator<ScreamCommand> CREATOR = new Creator<ScreamCommand>() {

        @Override
        public ScreamCommand createFromParcel(Parcel in) {
            return new ScreamCommand(in);
        }

        @Override
        public ScreamCommand[] newArray(int size) {
            return new ScreamCommand[size];
        }
    };

    public final Initiator initiator;
    public final int maxDuration;
    public final String cmdId;
    public final String deviceScreamGuid;

    public final int soundId;

    public ScreamCommand(Initiator initiator, int maxDuration, int soundId, String id, String deviceScreamGuid) {
        this.initiator = initiator;
        this.maxDuration = maxDuration;
        this.soundId = soundId;
        this.cmdId = id;
        this.deviceScreamGuid = deviceScreamGuid;
    }

    public ScreamCommand(Parcel in) {
        // The initiator travels as its ordinal; an ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException here.
        this.initiator = Initiator.values()[in.readInt()];
        this.maxDuration = in.readInt();
        this.soundId = in.readInt();
        this.cmdId = in.readString();
        this.deviceScreamGuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ScreamCommand)) {
            return false;
        }

        ScreamCommand other = (ScreamCommand) obj;
        // Two commands whose initiators have equal ids match on that field; the string fields
        // compare null-safely through Objects.equals.
        return other.initiator.getId().equals(this.initiator.getId())
                && other.maxDuration == this.maxDuration
                && other.soundId == this.soundId
                && Objects.equals(other.cmdId, this.cmdId)
                && Objects.equals(other.deviceScreamGuid, this.deviceScreamGuid);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Standard 31-multiplier fold over the fields that equals checks, so equal commands give
        // equal hashes; a null field contributes 0.
        result = 31 * result + (cmdId == null ? 0 : cmdId.hashCode());
        result = 31 * result + (deviceScreamGuid == null ? 0 : deviceScreamGuid.hashCode());
        result = 31 * result + (initiator == null ? 0 : initiator.getId().hashCode());
        result = 31 * result + maxDuration;
        result = 31 * result + soundId;
        return result;
    }

    @Override
    public String toString() {
        // The initiator is left out of this text.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder
                .append(ScreamCommand.class.getName())
                .append(" maxDuration [")
                .append(maxDuration)
                .append("] soundId [")
                .append(soundId)
                .append("] cmdId [")
                .append(cmdId)
                .append("] deviceScreamGuid [")
                .append(deviceScreamGuid)
                .append("]");
        return strBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the ordinal ties the parcel to declaration order in Initiator, so reordering or
        // inserting constants changes how older parcels decode.
        dest.writeInt(initiator.ordinal());
        dest.writeInt(maxDuration);
        dest.writeInt(soundId);
        dest.writeString(cmdId);
        dest.writeString(deviceScreamGuid);
    }

    /**
     * Each constant carries an id string; the ids, not the constants, decide equality and hashing
     * in the outer class.
     */
    public enum Initiator {
        EVSAZA_INITIATED("evsaza"),
        CLIENT_INITIATED("client");

        private final String mId;

        Initiator(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
