/*
 * Returns the single shared KSerializer instance for BliMedInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class BliMedInnSerializers {
    public final KSerializer serializer() {
        return BliMedInn.$serializer.INSTANCE;
    }
}
