/*
 * Returns the single shared KSerializer instance for StemmeInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class StemmeInnSerializers {
    public final KSerializer serializer() {
        return StemmeInn.$serializer.INSTANCE;
    }
}
