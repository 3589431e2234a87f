/*
 * Returns the single shared KSerializer instance for SvarInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SvarInnSerializers {
    public final KSerializer serializer() {
        return SvarInn.$serializer.INSTANCE;
    }
}
