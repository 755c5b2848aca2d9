/*
 * Immutable pair of float dimensions compared as a value: equality checks width and height
 * exactly, the hash mixes both so equal sizes hash alike, and toString prints them as width x
 * height.
 */
package app.geometry;

public class FloatSize {

    public final float width;

    public final float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof FloatSize) {
            final FloatSize other = (FloatSize) object;
            // Exact float comparison, so -0 equals 0, and a NaN field matches only through the
            // identity check above.
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR makes swapped sizes hash alike, e.g. 2x3 and 3x2. Adding 0 turns -0 into 0, which
        // equals treats alike.
        return Float.floatToIntBits(width + 0f) ^ Float.floatToIntBits(height + 0f);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

}
