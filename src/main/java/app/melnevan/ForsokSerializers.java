/*
 * Returns the single shared KSerializer instance for Forsok.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class ForsokSerializers {
    public final KSerializer serializer() {
        return Forsok.$serializer.INSTANCE;
    }
}
