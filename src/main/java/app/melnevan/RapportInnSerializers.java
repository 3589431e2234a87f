/*
 * Returns the single shared KSerializer instance for RapportInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class RapportInnSerializers {
    public final KSerializer serializer() {
        return RapportInn.$serializer.INSTANCE;
    }
}
