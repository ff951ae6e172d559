/*
 * A mutable pair of a long time and a float value, with value-based equality and hashing.
 */
package app.velocity;

/**
 * A data point paired with the time it was recorded at.
 */
public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime other = (DataPointAtTime) o;
        if (time != other.time) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which agrees with
        // Float.hashCode, so equal objects hash alike.
        return Float.compare(dataPoint, other.dataPoint) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(time) * 31;
        return Float.hashCode(dataPoint) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("DataPointAtTime(time=").append(time).append(", dataPoint=").append(dataPoint)
                .append(')').toString();
    }
}
