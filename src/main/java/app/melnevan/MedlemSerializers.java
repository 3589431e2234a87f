/*
 * Returns the single shared KSerializer instance for Medlem.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class MedlemSerializers {
    public final KSerializer serializer() {
        return Medlem.$serializer.INSTANCE;
    }
}
