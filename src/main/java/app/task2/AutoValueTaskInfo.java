/*
 * Holds one scheduled task's settings in twenty public final fields that are set once by the
 * constructor, which throws NullPointerException for a null name, tag, scheduled date or extras.
 * The Task2 accessors read these fields, though several return a field with a different name:
 * getBackoffPolicy returns networkType, getNetworkType returns backoffPolicy, and getMinLatency
 * returns id. equals, hashCode and toString each cover all twenty fields. equals reads the other
 * object only through the same accessors, so it pairs each field with the accessor that reads that
 * field here.
 */
package app.task2;

import java.util.Date;

/**
 * Every method this class overrides is final, so subclasses such as TaskInfo cannot change how
 * fields are read, compared, hashed or printed.
 */
public abstract class AutoValueTaskInfo extends Task2 {
    public final int backoffPolicy;
    public final boolean backoffPolicySet;
    public final int batteryStatus;
    public final boolean constraints;
    public final boolean earlyConstraint;
    public final String executorFactoryClassName;
    public final TaskExtras extras;
    public final long id;
    public final long initialBackoffMillis;
    public final long intervalMillis;
    /**
     * Exposed through isFlexSupported, not through a method named after the field.
     */
    public final boolean lateConstraint;
    public final long maxLatencyMillis;
    public final long minLatencyMillis;
    public final int networkType;
    public final boolean periodic;
    public final boolean persisted;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final Date scheduledAt;
    public final String tag;

    /**
     * TaskInfo forwards its arguments in this exact order. Swapping two arguments of the same
     * type, such as the three ints or any of the longs or booleans, still compiles but stores the
     * values in the wrong fields.
     */
    public AutoValueTaskInfo(
            String executorFactoryClassName,
            long id,
            String tag,
            Date scheduledAt,
            TaskExtras extras,
            int networkType,
            int batteryStatus,
            int backoffPolicy,
            boolean requiresCharging,
            boolean requiresDeviceIdle,
            boolean persisted,
            long minLatencyMillis,
            boolean periodic,
            long intervalMillis,
            long initialBackoffMillis,
            long maxLatencyMillis,
            boolean earlyConstraint,
            boolean lateConstraint,
            boolean backoffPolicySet,
            boolean constraints
    ) {
        // Only the four reference parameters are checked, because primitives cannot be null. Each
        // message uses the same label that toString prints for that field.
        if (executorFactoryClassName == null) {
            throw new NullPointerException("Null getExecutorFactoryClassName");
        } else {
            this.executorFactoryClassName = executorFactoryClassName;
            this.id = id;
            if (tag == null) {
                throw new NullPointerException("Null getTag");
            }
            this.tag = tag;

            if (scheduledAt == null) {
                throw new NullPointerException("Null getScheduledAt");
            }
            this.scheduledAt = scheduledAt;
            if (extras == null) {
                throw new NullPointerException("Null getExtras");
            }
            this.extras = extras;
            this.networkType = networkType;
            this.batteryStatus = batteryStatus;
            this.backoffPolicy = backoffPolicy;
            this.requiresCharging = requiresCharging;
            this.requiresDeviceIdle = requiresDeviceIdle;
            this.persisted = persisted;
        }
        this.minLatencyMillis = minLatencyMillis;
        this.periodic = periodic;
        this.intervalMillis = intervalMillis;
        this.initialBackoffMillis = initialBackoffMillis;
        this.maxLatencyMillis = maxLatencyMillis;
        this.earlyConstraint = earlyConstraint;
        this.lateConstraint = lateConstraint;
        this.backoffPolicySet = backoffPolicySet;
        this.constraints = constraints;
    }

    /**
     * Returns networkType, while getNetworkType below returns backoffPolicy. TaskInfo's adapter
     * writes this value under the key getNetworkType and reads that key back into networkType, so
     * each field keeps its value through a write and a read.
     */
    @Override
    public final int getBackoffPolicy() {
        return this.networkType;
    }

    @Override
    public final int getNetworkType() {
        return this.backoffPolicy;
    }

    @Override
    public final int getAttempts() {
        // Reads batteryStatus. TaskInfo's constructor names the same argument attempts.
        return this.batteryStatus;
    }


    @Override
    public final String getName() {
        return this.executorFactoryClassName;
    }

    @Override
    public final long getMinLatency() {
        // Returns id, while getLatency below returns minLatencyMillis.
        return this.id;
    }

    @Override
    public final long getOverrideDeadline() {
        // Returns initialBackoffMillis. Likewise, getFlexMillis returns maxLatencyMillis.
        return this.initialBackoffMillis;
    }


    @Override
    public final TaskExtras getExtras() {
        return this.extras;
    }

    @Override
    public final long getIntervalMillis() {
        return this.intervalMillis;
    }

    @Override
    public final long getFlexMillis() {
        return this.maxLatencyMillis;
    }

    @Override
    public final long getLatency() {
        return this.minLatencyMillis;
    }

    @Override
    public final Date getStartDate() {
        return this.scheduledAt;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final boolean hasConstraints() {
        return this.constraints;
    }

    @Override
    public final boolean hasEarlyConstraint() {
        return this.earlyConstraint;
    }

    @Override
    public final boolean isFlexSupported() {
        return this.lateConstraint;
    }

    @Override
    public final boolean isBackoffPolicySet() {
        return this.backoffPolicySet;
    }

    @Override
    public final boolean isPeriodic() {
        return this.periodic;
    }

    @Override
    public final boolean isPersisted() {
        return this.persisted;
    }

    @Override
    public final boolean isRequiresCharging() {
        return this.requiresCharging;
    }

    @Override
    public final boolean isRequiresDeviceIdle() {
        return this.requiresDeviceIdle;
    }

    @Override
    public final boolean equals(Object obj) {
        // Stays false unless all twenty comparisons below hold.
        boolean z = false;
        if (obj == this) {
            return true;
        }
        // The other object can be any Task2, not just this class, because it is read only through
        // accessors. Each accessor used is the one that reads the matching field here, for example
        // this.id against getMinLatency().
        if (obj instanceof Task2) {
            Task2 other = (Task2) obj;
           // Reference fields use equals and primitives use ==, and the && chain stops at the
           // first mismatch. This side's four references are never null because the constructor
           // rejects null. If another Task2 returns null from an accessor, String.equals or
           // Date.equals simply yields false.
           if (
                   this.executorFactoryClassName.equals(other.getName()) && this.id == other.getMinLatency()
                            && this.tag.equals(other.getTag())
                            && this.scheduledAt.equals(other.getStartDate())
                            && this.extras.equals(other.getExtras())
                            && this.networkType == other.getBackoffPolicy()
                            && this.batteryStatus == other.getAttempts()
                            && this.backoffPolicy == other.getNetworkType() && this.requiresCharging == other.isRequiresCharging()
                            && this.requiresDeviceIdle == other.isRequiresDeviceIdle() && this.persisted == other.isPersisted()
                            && this.minLatencyMillis == other.getLatency()
                            && this.periodic == other.isPeriodic()
                            && this.intervalMillis == other.getIntervalMillis()
                            && this.initialBackoffMillis == other.getOverrideDeadline()
                            && this.maxLatencyMillis == other.getFlexMillis()
                            && this.earlyConstraint == other.hasEarlyConstraint()
                            && this.lateConstraint == other.isFlexSupported()
                            && this.backoffPolicySet == other.isBackoffPolicySet()
                            && this.constraints == other.hasConstraints()
            ) {
                z = true;
            }
            return z;
        }
        return false;
    }

    // The extras contribute only their backing data to the hash.
    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field, with int overflow wrapping.
        // A long is folded into an int by XORing its high half into its low half. For example, id
        // = 2^32 + 5 gives (2^32 + 5) ^ 1, which truncates to 4.
        int hash = ((this.executorFactoryClassName.hashCode() ^ 1000003) * 1000003) ^ ((int) (this.id ^ (this.id >>> 32)));
        hash = (hash * 1000003) ^ this.tag.hashCode();
        hash = (hash * 1000003) ^ this.scheduledAt.hashCode();
        hash = (hash * 1000003) ^ this.extras.values.hashCode();
        hash = (hash * 1000003) ^ this.networkType;
        hash = (hash * 1000003) ^ this.batteryStatus;
        hash = (hash * 1000003) ^ this.backoffPolicy;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        hash = (hash * 1000003) ^ (this.requiresCharging ? 1231 : 1237);
        hash = (hash * 1000003) ^ (this.requiresDeviceIdle ? 1231 : 1237);
        hash = (hash * 1000003) ^ (this.persisted ? 1231 : 1237);
        hash = (hash * 1000003) ^ ((int) (this.minLatencyMillis ^ (this.minLatencyMillis >>> 32)));
        hash = (hash * 1000003) ^ (this.periodic ? 1231 : 1237);
        hash = (hash * 1000003) ^ ((int) (this.intervalMillis ^ (this.intervalMillis >>> 32)));
        hash = (hash * 1000003) ^ ((int) (this.initialBackoffMillis ^ (this.initialBackoffMillis >>> 32)));
        hash = (hash * 1000003) ^ ((int) (this.maxLatencyMillis ^ (this.maxLatencyMillis >>> 32)));
        hash = (hash * 1000003) ^ (this.earlyConstraint ? 1231 : 1237);
        hash = (hash * 1000003) ^ (this.lateConstraint ? 1231 : 1237);
        hash = (hash * 1000003) ^ (this.backoffPolicySet ? 1231 : 1237);
        // Fields are mixed in the same order equals checks them. Reordering the steps changes
        // every hash value but keeps hashes equal for equal objects.
        return (hash * 1000003) ^ (this.constraints ? 1231 : 1237);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Every label matches the JSON key that TaskInfoTypeAdapter uses for the same field, and
        // the prefix is TaskInfo whatever the subclass.
        sb.append("TaskInfo{getExecutorFactoryClassName=");
        sb.append(this.executorFactoryClassName);
        sb.append(", getId=");
        sb.append(this.id);
        sb.append(", getTag=");
        sb.append(this.tag);
        sb.append(", getScheduledAt=");
        sb.append(this.scheduledAt);
        sb.append(", getExtras=");
        // Printed through the extras object's own toString.
        sb.append(this.extras);
        sb.append(", getNetworkType=");
        sb.append(this.networkType);
        sb.append(", getBatteryStatus=");
        sb.append(this.batteryStatus);
        sb.append(", getBackoffPolicy=");
        sb.append(this.backoffPolicy);
        sb.append(", isRequiresCharging=");
        sb.append(this.requiresCharging);
        sb.append(", isRequiresDeviceIdle=");
        sb.append(this.requiresDeviceIdle);
        sb.append(", isPersisted=");
        sb.append(this.persisted);
        sb.append(", getMinLatencyMillis=");
        sb.append(this.minLatencyMillis);
        sb.append(", isPeriodic=");
        sb.append(this.periodic);
        sb.append(", getIntervalMillis=");
        sb.append(this.intervalMillis);
        sb.append(", getInitialBackoffMillis=");
        sb.append(this.initialBackoffMillis);
        sb.append(", getMaxLatencyMillis=");
        sb.append(this.maxLatencyMillis);

        sb.append(", hasEarlyConstraint=");
        sb.append(this.earlyConstraint);
        sb.append(", hasLateConstraint=");
        sb.append(this.lateConstraint);
        sb.append(", isBackoffPolicySet=");
        sb.append(this.backoffPolicySet);
        sb.append(", hasConstraints=");
        sb.append(this.constraints);
        sb.append("}");
        return sb.toString();
    }
}
