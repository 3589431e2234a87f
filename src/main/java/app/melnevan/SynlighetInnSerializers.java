/*
 * Returns the single shared KSerializer instance for SynlighetInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SynlighetInnSerializers {
    public final KSerializer serializer() {
        return SynlighetInn.$serializer.INSTANCE;
    }
}
