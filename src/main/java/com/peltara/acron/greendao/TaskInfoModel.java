/*
 * Carries one task row as plain values. The constructor sets all twenty fields at once, and the
 * class has no setters, so the values are fixed once it is built. The getters read the fields
 * without changing them.
 */
package com.peltara.acron.greendao;

import java.util.Date;

/**
 * Row for a scheduled task in the scheduler's database, as TaskConverter writes and reads it;
 * extra holds the task's extras as JSON.
 */
public class TaskInfoModel {

    /**
     * The id is a boxed Long, so it can be null. getId returns that null, and unboxing it into a
     * long throws a NullPointerException.
     */
    private Long id;
    private String tag;
    /**
     * Date is mutable and is held by reference. getScheduledAt returns this same object, so a
     * caller that changes it changes this row's scheduled time.
     */
    private Date scheduledAt;
    private String extra;
    private String factoryClass;
    /**
     * minLatency, maxDelay, interval and initialBackoff are stored as given, with no unit or range
     * check here.
     */
    private long minLatency;
    private long maxDelay;
    private long interval;
    private long initialBackoff;
    private boolean hasLateConstraints;
    private boolean hasEarlyConstraints;
    private boolean isPeriodic;
    private boolean isPersisted;
    private boolean hasConstraints;
    /**
     * batteryStatus, backoffPolicy and networkType are plain ints, and nothing here checks them
     * against any range of allowed codes.
     */
    private int batteryStatus;
    private int backoffPolicy;
    private boolean requiresCharging;
    private boolean requiresIdle;
    /**
     * This flag is kept apart from backoffPolicy. An int field by itself cannot tell a policy left
     * unset from one set to 0.
     */
    private boolean backoffPolicySet;
    private int networkType;

    /**
     * The constructor takes twenty positional arguments, with runs of adjacent longs and booleans.
     * Passing two of these in the wrong order compiles and is stored silently.
     */
    public TaskInfoModel(Long id, String tag, Date scheduledAt, String extra, String factoryClass, long minLatency, long maxDelay, long interval, long initialBackoff, boolean hasLateConstraints, boolean hasEarlyConstraints, boolean isPeriodic, boolean isPersisted, boolean hasConstraints, int batteryStatus, int backoffPolicy, boolean requiresCharging, boolean requiresIdle, boolean backoffPolicySet, int networkType) {
        this.id = id;
        this.tag = tag;
        this.scheduledAt = scheduledAt;
        this.extra = extra;
        this.factoryClass = factoryClass;
        this.minLatency = minLatency;
        this.maxDelay = maxDelay;
        this.interval = interval;
        this.initialBackoff = initialBackoff;
        this.hasLateConstraints = hasLateConstraints;
        this.hasEarlyConstraints = hasEarlyConstraints;
        this.isPeriodic = isPeriodic;
        this.isPersisted = isPersisted;
        this.hasConstraints = hasConstraints;
        this.batteryStatus = batteryStatus;
        this.backoffPolicy = backoffPolicy;
        this.requiresCharging = requiresCharging;
        this.requiresIdle = requiresIdle;
        this.backoffPolicySet = backoffPolicySet;
        this.networkType = networkType;
    }

    public Long getId() {
        return this.id;
    }

    public String getTag() {
        return this.tag;
    }

    public Date getScheduledAt() {
        return this.scheduledAt;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getFactoryClass() {
        return this.factoryClass;
    }

    public long getMinLatency() {
        return this.minLatency;
    }

    public long getMaxDelay() {
        return this.maxDelay;
    }

    public long getInterval() {
        return this.interval;
    }

    public long getInitialBackoff() {
        return this.initialBackoff;
    }

    public boolean getHasLateConstraints() {
        return this.hasLateConstraints;
    }

    public boolean getHasEarlyConstraints() {
        return this.hasEarlyConstraints;
    }

    public boolean getIsPeriodic() {
        return this.isPeriodic;
    }

    public boolean getIsPersisted() {
        return this.isPersisted;
    }

    public int getBatteryStatus() {
        return this.batteryStatus;
    }

    public int getBackoffPolicy() {
        return this.backoffPolicy;
    }

    public boolean getRequiresCharging() {
        return this.requiresCharging;
    }

    public boolean getRequiresIdle() {
        return this.requiresIdle;
    }

    public boolean getBackoffPolicySet() {
        return this.backoffPolicySet;
    }

    public int getNetworkType() {
        return this.networkType;
    }
}
