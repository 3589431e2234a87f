/*
 * A value type wrapping one float share; equality, hash and text all depend on that float alone,
 * so two instances with the same share are equal.
 */
package app.melnevan.ui;

public final class CompressionRatio implements Ratio {
    public final float andel;

    public CompressionRatio(float andel) {
        this.andel = andel;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompressionRatio)) {
            return false;
        }
        CompressionRatio compressionRatio = (CompressionRatio) obj;
        // Float.compare counts NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(this.andel, compressionRatio.andel) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.andel);
    }

    public final String toString() {
        return "Komprimerer(andel=" + this.andel + ")";
    }
}
