/*
 * Immutable Ratio that wraps one float fraction, with equality and hash taken from that value.
 */
package app.melnevan.ui;

public final class LoadProgress implements Ratio {
public final float fraction;
public LoadProgress(float fraction) {
this.fraction = fraction;
}
@Override
public boolean equals(final Object obj) {
if (this == obj) {
return true;


}
if (!(obj instanceof LoadProgress)) {
return false;


}
final LoadProgress other = (LoadProgress) obj;
// Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, and Float.hashCode agrees with
// both.
return Float.compare(this.fraction, other.fraction) == 0;
}
@Override
public int hashCode() {
return Float.hashCode(this.fraction);
}
@Override
public String toString() {
return "LasterOpp(andel=" + this.fraction + ")";
}
}
