/*
 * Returns the single shared KSerializer instance for SporInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SporInnSerializers {
    public final KSerializer serializer() {
        return SporInn.$serializer.INSTANCE;
    }
}
