/*
 * Immutable point holding lat, lon, a millisecond time, a float accuracy and a fictitious flag.
 * Equality and hashing cover all five fields. toString labels the values with the constructor
 * parameter names, not the field names.
 */
package app.melnevan.ui;

public final class TrackPoint {
public final double lat;
public final double lon;
public final long timeMs;
public final float accuracy;
public final boolean fictitious;
public TrackPoint(double lat, double lon, long tMs, float noyaktighet, boolean fiktiv) {
super();
this.lat = lat;
this.lon = lon;
this.timeMs = tMs;
this.accuracy = noyaktighet;
this.fictitious = fiktiv;
}
@Override
public String toString() {
return "Sporpunkt(lat=" + this.lat + ", lon=" + this.lon + ", tMs=" + this.timeMs + ", noyaktighet=" + this.accuracy + ", fiktiv=" + this.fictitious + ")";
}
@Override
public boolean equals(Object other) {
if (this == other) return true;
if (!(other instanceof TrackPoint)) return false;
// Double.compare and Float.compare make NaN match NaN and 0.0 differ from -0.0, which agrees with
// the wrapper hashCode methods used below.
if (Double.compare(this.lat, ((TrackPoint) other).lat) != 0) return false;
if (Double.compare(this.lon, ((TrackPoint) other).lon) != 0) return false;
if (this.timeMs != ((TrackPoint) other).timeMs) return false;
if (Float.compare(this.accuracy, ((TrackPoint) other).accuracy) != 0) return false;
if (this.fictitious != ((TrackPoint) other).fictitious) return false;
return true;
}
@Override
public int hashCode() {
// Folds the five field hashes in declaration order with multiplier 31, covering the same fields
// equals compares.
int result = Double.hashCode(this.lat);
result = result * 31 + Double.hashCode(this.lon);
result = result * 31 + Long.hashCode(this.timeMs);
result = result * 31 + Float.hashCode(this.accuracy);
result = result * 31 + Boolean.hashCode(this.fictitious);
return result;
}
}
