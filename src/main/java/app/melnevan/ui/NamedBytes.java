/*
 * Pairs a name string with a byte array, storing both references as passed.
 */
package app.melnevan.ui;

public final class NamedBytes {
public final String name;
public final byte[] data;
public NamedBytes(final String name, final byte[] data) {
super();
this.name = name;
this.data = data;
}

}
