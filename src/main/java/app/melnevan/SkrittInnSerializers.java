/*
 * Returns the single shared KSerializer instance for SkrittInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SkrittInnSerializers {
    public final KSerializer serializer() {
        return SkrittInn.$serializer.INSTANCE;
    }
}
