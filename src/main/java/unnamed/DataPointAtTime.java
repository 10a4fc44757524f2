/*
 * Holds one float sample with a long timestamp and gives them value equality over both fields, so
 * points can be compared or used as hash keys.
 */
package unnamed;

public final class DataPointAtTime {
    public float dataPoint;
    public long time;

    @Override
    public final String toString() {
        return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime other = (DataPointAtTime) obj;

        if (this.time != other.time) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike a plain ==
        // test.
        if (Float.compare(this.dataPoint, other.dataPoint) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the high and low 32 bits of time together, then adds the float's hash.
        int hash = ((int) ((this.time >>> 32) ^ this.time)) * 31;
        return hash + Float.hashCode(this.dataPoint);
    }
}
