/*
 * A concrete task record that Task2.Builder returns: it hands all twenty values to TaskInfo and
 * flattens them into a Parcel. writeToParcel writes them in the constructor's parameter order so
 * that CREATOR can read them back by position into the same constructor. These two orders are the
 * only link between writing and reading, so adding or moving a value means changing both together.
 */
package app.task2;

import android.os.Parcel;

import java.util.Date;

/**
 * A snapshot of a {@link Task2}.
 */
public final class TaskSnapshot extends TaskInfo {

    /**
     * Build a snapshot of a task.
     */
    public TaskSnapshot(
            String executorClass,
            long id,
            String name,
            Date startDate,
            TaskExtras extras,
            int networkType,
            int attempts,
            int backoffPolicy,
            boolean requiresCharging,
            boolean requiresDeviceIdle,
            boolean persisted,
            long minLatency,
            boolean periodic,
            long flexInterval,
            long backoffDelay,
            long overrideDeadline,
            boolean hasFlex,
            boolean hasScheduling,
            boolean hasBackoff,
            boolean needsScheduler) {
        // TaskInfo stores the values, and this class adds only parceling.
        super(
                executorClass,
                id,
                name,
                startDate,
                extras,
                networkType,
                attempts,
                backoffPolicy,
                requiresCharging,
                requiresDeviceIdle,
                persisted,
                minLatency,
                periodic,
                flexInterval,
                backoffDelay,
                overrideDeadline,
                hasFlex,
                hasScheduling,
                hasBackoff,
                needsScheduler);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Twenty values go out in this order: string, long, string, serializable, parcelable,
        // three ints, three flags, long, flag, three longs, four flags. CREATOR reads the same
        // sequence.
        out.writeString(executorFactoryClassName);
        out.writeLong(id);
        out.writeString(tag);
        // The date goes through Java serialization, and CREATOR casts it back to Date.
        out.writeSerializable(scheduledAt);
        // The extras object writes its own contents, which for TaskExtras is a single JSON string.
        out.writeParcelable(extras, flags);
        out.writeInt(networkType);
        out.writeInt(batteryStatus);
        out.writeInt(backoffPolicy);
        // Each flag is written as an int 1 or 0 and read back as true only when it equals 1.
        out.writeInt(requiresCharging ? 1 : 0);
        out.writeInt(requiresDeviceIdle ? 1 : 0);
        out.writeInt(persisted ? 1 : 0);
        out.writeLong(minLatencyMillis);
        out.writeInt(periodic ? 1 : 0);
        out.writeLong(intervalMillis);
        out.writeLong(initialBackoffMillis);
        out.writeLong(maxLatencyMillis);
        out.writeInt(earlyConstraint ? 1 : 0);
        out.writeInt(lateConstraint ? 1 : 0);
        out.writeInt(backoffPolicySet ? 1 : 0);
        out.writeInt(constraints ? 1 : 0);
    }

    public static final Creator<TaskSnapshot> CREATOR = new Creator<TaskSnapshot>() {
        @Override
        public TaskSnapshot createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which keeps each read in line with the
            // write order. The extras class is found through Task2's class loader.
            return new TaskSnapshot(
                    /*executorClass*/in.readString(),
                    /*id*/in.readLong(),
                    /*name*/in.readString(),
                    /*startDate*/(Date) in.readSerializable(),
                    /*extras*/in.readParcelable(Task2.class.getClassLoader()),
                    /*networkType*/in.readInt(),
                    /*attempts*/in.readInt(),
                    /*backoffPolicy*/in.readInt(),
                    /*requiresCharging*/in.readInt() == 1,
                    /*requiresDeviceIdle*/in.readInt() == 1,
                    /*persisted*/in.readInt() == 1,
                    /*minLatency*/in.readLong(),
                    /*periodic*/in.readInt() == 1,
                    /*flexInterval*/in.readLong(),
                    /*backoffDelay*/in.readLong(),
                    /*overrideDeadline*/in.readLong(),
                    /*hasFlex*/in.readInt() == 1,
                    /*hasScheduling*/in.readInt() == 1,
                    /*hasBackoff*/in.readInt() == 1,
                    /*needsScheduler*/in.readInt() == 1);
        }

        @Override
        public TaskSnapshot[] newArray(int size) {
            // Supplies the empty array that Parcel needs when reading arrays of snapshots.
            return new TaskSnapshot[size];
        }
    };
}
