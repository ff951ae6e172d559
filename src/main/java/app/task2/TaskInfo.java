/*
 * Adds a Gson TypeAdapter that turns any Task2 into a flat JSON object of twenty named values and
 * turns such an object back into a new TaskSnapshot. write reads the task only through its Task2
 * accessors and emits the keys in a fixed order. read accepts the keys in any order, skips unknown
 * ones, and leaves absent or null ones at zero, false or null. Each value type uses a delegate
 * adapter that is fetched from the Gson instance on first need and cached in a volatile field
 * shared by write and read. TaskInfo itself only forwards its constructor arguments to
 * AutoValueTaskInfo.
 */
package app.task2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public abstract class TaskInfo extends AutoValueTaskInfo {

    /**
     * The argument named attempts lands in the batteryStatus field, which getAttempts returns. All
     * twenty arguments are passed on in their received order.
     */
    public TaskInfo(String executorFactoryClassName, long id, String tag, Date scheduledAt, TaskExtras extras, int networkType, int attempts, int backoffPolicy, boolean requiresCharging, boolean requiresDeviceIdle, boolean persisted, long minLatencyMillis, boolean periodic, long intervalMillis, long initialBackoffMillis, long maxLatencyMillis, boolean earlyConstraint, boolean lateConstraint, boolean backoffPolicySet, boolean constraints) {
        super(executorFactoryClassName, id, tag, scheduledAt, extras, networkType, attempts, backoffPolicy, requiresCharging, requiresDeviceIdle, persisted, minLatencyMillis, periodic, intervalMillis, initialBackoffMillis, maxLatencyMillis, earlyConstraint, lateConstraint, backoffPolicySet, constraints);
    }

    /**
     * GSON TypeAdapter for {@link TaskInfo}.
     */
    public static final class TaskInfoTypeAdapter extends TypeAdapter<Task2> {
        /**
         * The six delegate fields start null and are filled on first use by either write or read.
         * volatile makes a stored adapter visible to other threads. If two threads look up the
         * same type at once, each stores the result it got from the same Gson and either may
         * remain. Fields of the same type share one delegate: the three ints use integerAdapter,
         * the five longs use longAdapter and the eight booleans use booleanAdapter.
         */
        public volatile TypeAdapter<Integer> integerAdapter;
        public volatile TypeAdapter<Date> dateAdapter;
        public volatile TypeAdapter<Long> longAdapter;
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<TaskExtras> extrasAdapter;
        public volatile TypeAdapter<Boolean> booleanAdapter;
        /**
         * The only source of delegates. The constructor does no lookup, so nothing is requested
         * from Gson until write or read first needs it.
         */
        public final Gson gson;

        public TaskInfoTypeAdapter(Gson gson) {
            this.gson = gson;

        }

        @Override 
        public String toString() {
            return "TypeAdapter(TaskInfo)";
        }

        /**
         * Writes the keys in the order name, id, tag, scheduled date and extras, then the three
         * ints, then the flags and longs in constructor order, ending with hasConstraints. Each
         * key is set with name() immediately before its value, as JsonWriter requires.
         */
        @Override
        public void write(JsonWriter jsonWriter, Task2 taskInfo) throws IOException {
            // A null task becomes a JSON null, and read returns null for that token.
            if (taskInfo == null) {
                jsonWriter.nullValue();
                return;
            } else {
                jsonWriter.beginObject();
                jsonWriter.name("getExecutorFactoryClassName");
                // The four reference values are null-checked and written as JSON null when absent.
                // Primitives are boxed and always written, and read treats a JSON null the same as
                // a missing key.
                if (taskInfo.getName() == null) {
                    jsonWriter.nullValue();
                } else {
                    // The caching pattern used for every value reads the volatile field once into
                    // a local and fetches from gson only when it is empty. It then uses that
                    // local, so a concurrent store cannot change which adapter this call uses.
                    TypeAdapter<String> typeAdapter = this.stringAdapter;
                    if (typeAdapter == null) {
                        typeAdapter = this.gson.getAdapter(String.class);
                        this.stringAdapter = typeAdapter;
                    }
                    typeAdapter.write(jsonWriter, taskInfo.getName());
                }
                // getMinLatency() returns the id field, so the key getId carries the id.
                jsonWriter.name("getId");
                // The id is a primitive long, so there is no null check, and the value is
                // autoboxed for the Long delegate.
                TypeAdapter<Long> idAdapter = this.longAdapter;
                if (idAdapter == null) {
                    idAdapter = this.gson.getAdapter(Long.class);
                    this.longAdapter = idAdapter;
                }
                idAdapter.write(jsonWriter, taskInfo.getMinLatency());
                jsonWriter.name("getTag");
                if (taskInfo.getTag() == null) {
                    jsonWriter.nullValue();
                } else {
                    TypeAdapter<String> typeAdapter = this.stringAdapter;
                    if (typeAdapter == null) {
                        typeAdapter = this.gson.getAdapter(String.class);
                        this.stringAdapter = typeAdapter;
                    }
                    typeAdapter.write(jsonWriter, taskInfo.getTag());
                }
                jsonWriter.name("getScheduledAt");
                if (taskInfo.getStartDate() == null) {
                    jsonWriter.nullValue();
                } else {
                    TypeAdapter<Date> typeAdapter = this.dateAdapter;
                    if (typeAdapter == null) {
                        typeAdapter = this.gson.getAdapter(Date.class);
                        this.dateAdapter = typeAdapter;
                    }
                    // The date's JSON form is decided by the Date adapter this Gson resolves. read
                    // fetches the same type from the same Gson, so both directions use the same
                    // format.
                    typeAdapter.write(jsonWriter, taskInfo.getStartDate());
                }
                jsonWriter.name("getExtras");
                if (taskInfo.getExtras() == null) {
                    jsonWriter.nullValue();
                } else {
                    TypeAdapter<TaskExtras> typeAdapter = this.extrasAdapter;
                    if (typeAdapter == null) {
                        typeAdapter = this.gson.getAdapter(TaskExtras.class);
                        this.extrasAdapter = typeAdapter;
                    }
                    // The nested shape of the extras is decided by whatever adapter this Gson
                    // resolves for TaskExtras.
                    typeAdapter.write(jsonWriter, taskInfo.getExtras());
                }
                // getBackoffPolicy() returns the networkType field, and read puts this key back
                // into networkType.
                jsonWriter.name("getNetworkType");
                // The three int keys share integerAdapter, so the first lookup here serves the two
                // that follow.
                TypeAdapter<Integer> networkTypeAdapter = this.integerAdapter;
                if (networkTypeAdapter == null) {
                    networkTypeAdapter = this.gson.getAdapter(Integer.class);
                    this.integerAdapter = networkTypeAdapter;
                }
                networkTypeAdapter.write(jsonWriter, Integer.valueOf(taskInfo.getBackoffPolicy()));
                // getAttempts() returns the batteryStatus field.
                jsonWriter.name("getBatteryStatus");
                TypeAdapter<Integer> batteryStatusAdapter = this.integerAdapter;
                if (batteryStatusAdapter == null) {
                    batteryStatusAdapter = this.gson.getAdapter(Integer.class);
                    this.integerAdapter = batteryStatusAdapter;
                }
                batteryStatusAdapter.write(jsonWriter, Integer.valueOf(taskInfo.getAttempts()));
                // getNetworkType() returns the backoffPolicy field, so this key carries that
                // field.
                jsonWriter.name("getBackoffPolicy");
                TypeAdapter<Integer> backoffPolicyAdapter = this.integerAdapter;
                if (backoffPolicyAdapter == null) {
                    backoffPolicyAdapter = this.gson.getAdapter(Integer.class);
                    this.integerAdapter = backoffPolicyAdapter;
                }
                backoffPolicyAdapter.write(jsonWriter, Integer.valueOf(taskInfo.getNetworkType()));
                jsonWriter.name("isRequiresCharging");
                TypeAdapter<Boolean> requiresChargingAdapter = this.booleanAdapter;
                if (requiresChargingAdapter == null) {
                    requiresChargingAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = requiresChargingAdapter;
                }
                requiresChargingAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.isRequiresCharging()));
                jsonWriter.name("isRequiresDeviceIdle");
                TypeAdapter<Boolean> requiresDeviceIdleAdapter = this.booleanAdapter;
                if (requiresDeviceIdleAdapter == null) {
                    requiresDeviceIdleAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = requiresDeviceIdleAdapter;
                }
                requiresDeviceIdleAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.isRequiresDeviceIdle()));
                jsonWriter.name("isPersisted");
                TypeAdapter<Boolean> persistedAdapter = this.booleanAdapter;
                if (persistedAdapter == null) {
                    persistedAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = persistedAdapter;
                }
                persistedAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.isPersisted()));
                // getLatency() returns minLatencyMillis.
                jsonWriter.name("getMinLatencyMillis");
                TypeAdapter<Long> minLatencyAdapter = this.longAdapter;
                if (minLatencyAdapter == null) {
                    minLatencyAdapter = this.gson.getAdapter(Long.class);
                    this.longAdapter = minLatencyAdapter;
                }
                minLatencyAdapter.write(jsonWriter, Long.valueOf(taskInfo.getLatency()));
                jsonWriter.name("isPeriodic");
                TypeAdapter<Boolean> periodicAdapter = this.booleanAdapter;
                if (periodicAdapter == null) {
                    periodicAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = periodicAdapter;
                }
                periodicAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.isPeriodic()));
                jsonWriter.name("getIntervalMillis");
                TypeAdapter<Long> intervalAdapter = this.longAdapter;
                if (intervalAdapter == null) {
                    intervalAdapter = this.gson.getAdapter(Long.class);
                    this.longAdapter = intervalAdapter;
                }
                intervalAdapter.write(jsonWriter, Long.valueOf(taskInfo.getIntervalMillis()));
                jsonWriter.name("getInitialBackoffMillis");
                TypeAdapter<Long> initialBackoffAdapter = this.longAdapter;
                if (initialBackoffAdapter == null) {
                    initialBackoffAdapter = this.gson.getAdapter(Long.class);
                    this.longAdapter = initialBackoffAdapter;
                }
                // getOverrideDeadline() returns initialBackoffMillis.
                initialBackoffAdapter.write(jsonWriter, Long.valueOf(taskInfo.getOverrideDeadline()));
                jsonWriter.name("getMaxLatencyMillis");
                TypeAdapter<Long> maxLatencyAdapter = this.longAdapter;
                if (maxLatencyAdapter == null) {
                    maxLatencyAdapter = this.gson.getAdapter(Long.class);
                    this.longAdapter = maxLatencyAdapter;
                }
                // getFlexMillis() returns maxLatencyMillis.
                maxLatencyAdapter.write(jsonWriter, Long.valueOf(taskInfo.getFlexMillis()));
                jsonWriter.name("hasEarlyConstraint");
                TypeAdapter<Boolean> earlyConstraintAdapter = this.booleanAdapter;
                if (earlyConstraintAdapter == null) {
                    earlyConstraintAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = earlyConstraintAdapter;
                }
                earlyConstraintAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.hasEarlyConstraint()));
                jsonWriter.name("hasLateConstraint");
                TypeAdapter<Boolean> lateConstraintAdapter = this.booleanAdapter;
                if (lateConstraintAdapter == null) {
                    lateConstraintAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = lateConstraintAdapter;
                }
                // isFlexSupported() returns lateConstraint, so this key carries that field.
                lateConstraintAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.isFlexSupported()));
                jsonWriter.name("isBackoffPolicySet");
                TypeAdapter<Boolean> backoffPolicySetAdapter = this.booleanAdapter;
                if (backoffPolicySetAdapter == null) {
                    backoffPolicySetAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = backoffPolicySetAdapter;
                }
                backoffPolicySetAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.isBackoffPolicySet()));
                jsonWriter.name("hasConstraints");
                TypeAdapter<Boolean> constraintsAdapter = this.booleanAdapter;
                if (constraintsAdapter == null) {
                    constraintsAdapter = this.gson.getAdapter(Boolean.class);
                    this.booleanAdapter = constraintsAdapter;
                }
                constraintsAdapter.write(jsonWriter, Boolean.valueOf(taskInfo.hasConstraints()));
                jsonWriter.endObject();
            }
        }

        /**
         * Reads one object as produced by write, or any object that has some of the same keys, and
         * builds a new TaskSnapshot from it. A token that is neither null nor an object makes
         * beginObject throw.
         */
        @Override
        public Task2 read(JsonReader jsonReader) throws IOException {
            Task2 result = null;
            // A top-level JSON null is consumed and null is returned, matching write's output for
            // a null task.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                jsonReader.beginObject();
                // Each local starts at null, 0 or false, and keeps that value when its key is
                // absent or null in the input.
                String executorFactoryClassName = null;
                long id = 0;
                String tag = null;
                Date scheduledAt = null;
                TaskExtras extras = null;
                int networkType = 0;
                int batteryStatus = 0;
                int backoffPolicy = 0;
                boolean requiresCharging = false;
                boolean requiresDeviceIdle = false;
                boolean persisted = false;
                long minLatencyMillis = 0;
                boolean periodic = false;
                long intervalMillis = 0;
                long initialBackoffMillis = 0;
                long maxLatencyMillis = 0;
                boolean earlyConstraint = false;
                boolean lateConstraint = false;
                boolean backoffPolicySet = false;
                boolean constraints = false;
                // Keys may arrive in any order, and if a key repeats, its last non-null value
                // wins.
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // A JSON null is consumed for any key, known or not, before any delegate runs.
                    // This is what keeps the longValue, intValue and booleanValue calls below from
                    // unboxing a null.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else if ("getExecutorFactoryClassName".equals(nextName)) {
                        TypeAdapter<String> typeAdapter = this.stringAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = typeAdapter;
                        }
                        executorFactoryClassName = typeAdapter.read(jsonReader);
                    } else if ("getId".equals(nextName)) {
                        TypeAdapter<Long> typeAdapter = this.longAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Long.class);
                            this.longAdapter = typeAdapter;
                        }
                        // The key getId fills id, matching what write stored from getMinLatency().
                        id = typeAdapter.read(jsonReader).longValue();
                    } else if ("getTag".equals(nextName)) {
                        TypeAdapter<String> typeAdapter = this.stringAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = typeAdapter;
                        }
                        tag = typeAdapter.read(jsonReader);
                    } else if ("getScheduledAt".equals(nextName)) {
                        TypeAdapter<Date> typeAdapter = this.dateAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Date.class);
                            this.dateAdapter = typeAdapter;
                        }
                        scheduledAt = typeAdapter.read(jsonReader);
                    } else if ("getExtras".equals(nextName)) {
                        TypeAdapter<TaskExtras> typeAdapter = this.extrasAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(TaskExtras.class);
                            this.extrasAdapter = typeAdapter;
                        }
                        extras = typeAdapter.read(jsonReader);
                    } else if ("getNetworkType".equals(nextName)) {
                        TypeAdapter<Integer> typeAdapter = this.integerAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Integer.class);
                            this.integerAdapter = typeAdapter;
                        }
                        // This key fills networkType, the same field that write took from
                        // getBackoffPolicy(), so each field travels under one key in both
                        // directions.
                        networkType = typeAdapter.read(jsonReader).intValue();
                    } else if ("getBatteryStatus".equals(nextName)) {
                        TypeAdapter<Integer> typeAdapter = this.integerAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Integer.class);
                            this.integerAdapter = typeAdapter;
                        }
                        batteryStatus = typeAdapter.read(jsonReader).intValue();
                    } else if ("getBackoffPolicy".equals(nextName)) {
                        TypeAdapter<Integer> typeAdapter = this.integerAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Integer.class);
                            this.integerAdapter = typeAdapter;
                        }
                        // Fills backoffPolicy, the field that write took from getNetworkType().
                        backoffPolicy = typeAdapter.read(jsonReader).intValue();
                    } else if ("isRequiresCharging".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        requiresCharging = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("isRequiresDeviceIdle".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        requiresDeviceIdle = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("isPersisted".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        persisted = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("getMinLatencyMillis".equals(nextName)) {
                        TypeAdapter<Long> typeAdapter = this.longAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Long.class);
                            this.longAdapter = typeAdapter;
                        }
                        minLatencyMillis = typeAdapter.read(jsonReader).longValue();
                    } else if ("isPeriodic".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        periodic = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("getIntervalMillis".equals(nextName)) {
                        TypeAdapter<Long> typeAdapter = this.longAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Long.class);
                            this.longAdapter = typeAdapter;
                        }
                        intervalMillis = typeAdapter.read(jsonReader).longValue();
                    } else if ("getInitialBackoffMillis".equals(nextName)) {
                        TypeAdapter<Long> typeAdapter = this.longAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Long.class);
                            this.longAdapter = typeAdapter;
                        }
                        initialBackoffMillis = typeAdapter.read(jsonReader).longValue();
                    } else if ("getMaxLatencyMillis".equals(nextName)) {
                        TypeAdapter<Long> typeAdapter = this.longAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Long.class);
                            this.longAdapter = typeAdapter;
                        }
                        maxLatencyMillis = typeAdapter.read(jsonReader).longValue();
                    } else if ("hasEarlyConstraint".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        earlyConstraint = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("hasLateConstraint".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        lateConstraint = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("isBackoffPolicySet".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        backoffPolicySet = typeAdapter.read(jsonReader).booleanValue();
                    } else if ("hasConstraints".equals(nextName)) {
                        TypeAdapter<Boolean> typeAdapter = this.booleanAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = this.gson.getAdapter(Boolean.class);
                            this.booleanAdapter = typeAdapter;
                        }
                        constraints = typeAdapter.read(jsonReader).booleanValue();
                    } else {
                        // Skips an unknown key's entire value, including nested objects or arrays,
                        // so extra keys do not break reading.
                        jsonReader.skipValue();
                    }
                }
                // Consumes the closing brace so the reader is positioned after this object for the
                // caller.
                jsonReader.endObject();
                // No key is required here. Absent references reach TaskSnapshot as null, and
                // absent numbers as 0. For example, {"getTag":"t"} gives tag t, id 0, every flag
                // false, and a null name, date and extras.
                result = new TaskSnapshot(executorFactoryClassName, id, tag, scheduledAt, extras, networkType, batteryStatus, backoffPolicy, requiresCharging, requiresDeviceIdle, persisted, minLatencyMillis, periodic, intervalMillis, initialBackoffMillis, maxLatencyMillis, earlyConstraint, lateConstraint, backoffPolicySet, constraints);
            }
            // Null only when the input token was a JSON null.
            return result;
        }
    }
}
